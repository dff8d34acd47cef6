/*
 * Every 30 ms, while the browser's static running flag holds, posts a cursor move to the UI thread
 * whenever any stick axis has a magnitude of at least 0.3, which acts as a dead zone.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class JoystickThread extends Thread {
	
	final InGameBrowser browser;
	
	JoystickThread(InGameBrowser browser){
		this.browser = browser;
	}
	
	public final void run() {
		while (InGameBrowser.running) {
			
			//process motion events
			
			if (Math.abs(browser.axisX1) >= 0.3f || Math.abs(browser.axisY1) >= 0.3f || Math.abs(browser.axisX2) >= 0.3f || Math.abs(browser.axisY2) >= 0.3f)
			{
				browser.runOnUiThread(new JoystickRunnable(this));
			}
			try {
				Thread.sleep(30);
			} catch (Exception e) {}
		}
	}
}
