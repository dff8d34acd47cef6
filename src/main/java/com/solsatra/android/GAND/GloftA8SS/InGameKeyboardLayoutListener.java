/*
 * On every layout pass, treats the soft keyboard as open when the visible frame is at most 80% of
 * the view's height. It records that on the browser and hides the overlay cursor while the
 * keyboard is open.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class InGameKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
	final InGameBrowser browser;
	final View view;
	
	InGameKeyboardLayoutListener(InGameBrowser browser, View view){
		this.browser = browser;
		this.view = view;
	}
	
	public final void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // For example, a 1000 px view with 600 px visible gives 0.6, so the keyboard counts as
        // open; exactly 0.8 also counts as open.
        boolean keyboardHidden = (r.bottom - r.top)/(double)view.getHeight() > 0.8;
             
        if(!keyboardHidden){
        	browser.keyboardOpen = true;
        	browser.overlayView.setVisibility(View.INVISIBLE);
        } else {
        	browser.keyboardOpen = false;
        	browser.overlayView.setVisibility(View.VISIBLE);
        }
    }
}
