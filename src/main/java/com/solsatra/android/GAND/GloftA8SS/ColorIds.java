/*
 * Holds six int constants, each equal to the digits in its name, covering 2131230720 through
 * 2131230725; 2131230725 is declared before 2131230723 and 2131230724.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class ColorIds
{

    public ColorIds()
    {
    }

    public static final int color2131230720 = 2131230720;
    public static final int color2131230721 = 2131230721;
    public static final int color2131230722 = 2131230722;
    public static final int color2131230725 = 2131230725;
    public static final int color2131230723 = 2131230723;
    public static final int color2131230724 = 2131230724;
}
