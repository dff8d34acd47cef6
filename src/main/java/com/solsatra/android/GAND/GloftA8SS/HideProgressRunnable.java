/*
 * Dismisses the browser's progress dialog if there is one, clears the reference and requests
 * garbage collection; any exception is ignored.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class HideProgressRunnable implements Runnable
{
	final InGameBrowser browser;
	
	HideProgressRunnable(InGameBrowser browser){
		this.browser = browser;
	}
	
	public final void run()
	{
		try {
			if (browser.progressDialog != null)
				browser.progressDialog.dismiss();
			browser.progressDialog = null;
			System.gc();
		} catch (Exception ex) {}
	}
}
