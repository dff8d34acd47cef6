/*
 * On every layout pass, sets the browser's static keyboardShown flag from the gap between the root
 * view's height and the visible frame's height.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class InGameRootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
	final InGameBrowser browser;
	final View view;
	
	InGameRootLayoutListener(InGameBrowser browser, View view){
		this.browser = browser;
		this.view = view;
	}
	
	public final void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
        
        // More than 100 px hidden counts as shown; for example, root 1920 and visible 1200 leave
        // 720, so the flag is set.
        if (heightDiff > 100) { 
            InGameBrowser.keyboardShown = true;
        } else {
        	InGameBrowser.keyboardShown = false;
        }
     }
}
