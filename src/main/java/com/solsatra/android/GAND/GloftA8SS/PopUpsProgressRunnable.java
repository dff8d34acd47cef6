/*
 * Shows or hides the manager's spinner progress dialog. Showing always builds a fresh,
 * non-cancelable dialog with the given message, and hiding dismisses it and clears the reference.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.ProgressDialog;

final class PopUpsProgressRunnable implements Runnable
{
	final PopUpsManager manager;
	final boolean visible;
	final String message;
	
	PopUpsProgressRunnable(PopUpsManager manager, boolean visible, String message){
		this.manager = manager;
		this.visible = visible;
		this.message = message;
	}
	
	public final void run()
	{
		if(visible) 
		{
			// An earlier dialog is dismissed first, so it is not left on screen behind the new
			// one.
			if(manager.progressDialog != null)
				manager.progressDialog.dismiss();
			manager.progressDialog = new ProgressDialog(manager.context);
			manager.progressDialog.setCancelable(false);
			manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			manager.progressDialog.setMessage(message);
			manager.progressDialog.show();
		} else if(manager.progressDialog != null) {
			// Dismissing drops the reference, so a later show builds a new dialog.
			manager.progressDialog.dismiss();
			manager.progressDialog = null;
		}
	}
}
