/*
 * Replaces any current progress dialog with a new untitled one showing message, cancelable by
 * Back, so only one dialog stays referenced. Exceptions are swallowed.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
	final IGPFreemiumActivity activity;
	final String message;

	ShowProgressRunnable(IGPFreemiumActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			IGPFreemiumActivity.dismissProgressDialog(activity);
			activity.progressDialog = ProgressDialog.show(activity, null, message);
			activity.progressDialog.setCancelable(true);
		} catch (Exception ignored) {
		}
	}
}
