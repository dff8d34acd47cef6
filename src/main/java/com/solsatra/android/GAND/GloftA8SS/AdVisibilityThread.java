/*
 * Every ten seconds, while the browser's static running flag stays set, reads the ad flag into the
 * browser's shared state and then posts a visibility update to the UI thread.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class AdVisibilityThread extends Thread
{
	final InGameBrowser browser;
	
	AdVisibilityThread(InGameBrowser browser){
		this.browser = browser;
	}
	
	public final void run() {
		
		while (InGameBrowser.running) {
			browser.adState = InGameBrowser.readAdFlag(browser, InGameBrowser.AD_FLAG);
			browser.runOnUiThread(new AdVisibilityRunnable(this));
			try {
				Thread.sleep(10000);
		    } catch (Exception e) {}
		}
	}
}
