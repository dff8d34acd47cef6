/*
 * Runs on the UI thread after a page load error. It hides the web view and shows an alert whose
 * message and button label come from the activity's string-resource arrays at the shared static
 * error index.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class FreemiumErrorRunnable implements Runnable
{
	final FreemiumWebViewClient owner;
	final WebView view;
	
	FreemiumErrorRunnable(FreemiumWebViewClient owner, WebView view){
		this.owner = owner;
		this.view = view;
	}
	
	public final void run()
	{
		view.setVisibility(View.INVISIBLE);
		try
		{
			// Both the button and cancelling exit the activity, so either way the dialog ends the
			// freemium screen; any failure while building or showing it is swallowed.
			AlertDialog alertDialog = new AlertDialog.Builder(owner.activity)
			.setPositiveButton(owner.activity.getString(owner.activity.buttonTexts[IGPFreemiumActivity.errorIndex]), new FreemiumClickListener(this))
			.setOnCancelListener(new FreemiumCancelListener(this))
			.setMessage(owner.activity.getString(owner.activity.messageTexts[IGPFreemiumActivity.errorIndex]))
			.create();
			
			// Touches outside the dialog do not cancel it, so only the button or a cancel such as
			// the back key closes it.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} 
		catch (Exception ex) { }
	}
}
