/*
 * Detaches the activity's web view from rootView, destroys it and nulls the field. If a step
 * throws, the remaining steps are skipped silently.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class RemoveWebViewRunnable implements Runnable {
	final IGPFreemiumActivity activity;
	RemoveWebViewRunnable(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.rootView.removeView (activity.webView);
			activity.webView.destroy ();
			activity.webView.destroyDrawingCache ();
			activity.webView = null;
		} catch (Exception ignored) {
		}
	}
}
