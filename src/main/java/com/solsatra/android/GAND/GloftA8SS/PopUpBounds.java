/*
 * Holds four public, rewritable int edges plus a fixed owner. The constructor takes them in top,
 * left, bottom, right order, unlike android.graphics.Rect.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class PopUpBounds
{

    public PopUpBounds(PopUpsViewComponent pVC, int top, int left, int bottom, int right)
    {
        owner = pVC;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public int top;
    public int left;
    public int bottom;
    public int right;
    final PopUpsViewComponent owner;
}
