/*
 * Shows message as a short Toast; it is a Runnable so the toast can be posted to the UI thread.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	final IGPFreemiumActivity activity;
	final String message;

	ShowToastRunnable(IGPFreemiumActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText (activity, message, Toast.LENGTH_SHORT).show ();
	}
}
