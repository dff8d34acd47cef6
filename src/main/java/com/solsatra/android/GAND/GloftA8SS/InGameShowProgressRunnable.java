/*
 * Runnable posted to the UI thread that replaces the browser's loading dialog with a new one
 * showing the given message.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.ProgressDialog;

final class InGameShowProgressRunnable implements Runnable
{
	final InGameBrowser browser;
	final String message;
	
	InGameShowProgressRunnable(InGameBrowser browser, String message){
		this.browser = browser;
		this.message = message;
	}
	
	public final void run()
	{
		try {
			// Dismissing first keeps a single dialog; this one can be cancelled with back.
			InGameBrowser.dismissProgress(browser);
			// No title; the message is the only text.
			browser.progressDialog = ProgressDialog.show(browser, null, message);
			browser.progressDialog.setCancelable(true);
		} catch (Exception ex) {}
	}
}
