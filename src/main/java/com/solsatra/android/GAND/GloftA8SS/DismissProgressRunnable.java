/*
 * Dismisses the activity's progress dialog, if any, and clears the field. If dismiss throws, the
 * exception is swallowed and the field keeps the old dialog.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class DismissProgressRunnable implements Runnable {
	final IGPFreemiumActivity activity;
	DismissProgressRunnable(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss ();
			}
			activity.progressDialog = null;
			System.gc ();
		} catch (Exception ignored) {
		}
	}
}
