/*
 * Runs on the UI thread and shows the browser's ad view when the polled ad state is non-null,
 * hiding it otherwise; a null view is skipped and any exception from changing visibility is
 * ignored.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.View;

final class AdVisibilityRunnable implements Runnable {
	final AdVisibilityThread thread;
	
	AdVisibilityRunnable(AdVisibilityThread thread){
		this.thread = thread;
	}
	
	public final void run(){
		if (thread.browser.adState != null) {
			 if (thread.browser.adView != null)
			 		try {
			 			thread.browser.adView.setVisibility(View.VISIBLE);
			 		} catch (Exception e){}
		} else {
			if (thread.browser.adView != null) 
				try {
					thread.browser.adView.setVisibility(View.GONE);
				} catch (Exception e) {}
		}
	}
}
