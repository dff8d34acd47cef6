/*
 * Runs on the UI thread after an in-game load error and hides the web view first. It then either
 * reopens the browser on the failing URL or shows an alert whose button and cancel both close the
 * browser.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class InGameErrorRunnable implements Runnable
{
	final InGameWebViewClient client;
	final WebView view;
	
	InGameErrorRunnable(InGameWebViewClient client, WebView view){
		this.client = client;
		this.view = view;
	}
	
	public final void run()
	{
		view.setVisibility(View.INVISIBLE);
		try 
		{
			// For a cache miss, the client has recorded the URL and description, so the browser is
			// reopened with the same URL instead of a dialog; the client finishes the current
			// activity in that case.
			if (client.errorDescription.equals("net::ERR_CACHE_MISS")) {
				InGameBrowser.showInGameBrowserWithUrl(client.failingUrl);
			} else {
				// The message and button label come from string-resource arrays at the shared
				// static error index, and any failure is swallowed.
				AlertDialog alertDialog = new AlertDialog.Builder(client.browser)
				.setPositiveButton(client.browser.getString(client.browser.buttonTexts[InGameBrowser.errorIndex]), new InGameClickListener(this))
				.setOnCancelListener(new InGameCancelListener(this))
				.setMessage(client.browser.getString(client.browser.messageTexts[InGameBrowser.errorIndex]))
				.create();
				
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}
		} catch (Exception ex) { }
	}
}
