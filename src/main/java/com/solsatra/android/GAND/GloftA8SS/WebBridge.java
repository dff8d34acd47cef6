/*
 * Methods the page's JavaScript calls on the WebView's bridge thread rather than the UI thread;
 * video work is posted to the UI thread.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

final class WebBridge {
	final IGPFreemiumActivity activity;

	WebBridge(IGPFreemiumActivity activity, Context context, ViewGroup view) {
		this.activity = activity;
		this.context = context;
		this.container = view;
	}

	Context context;
	ViewGroup container;

	@JavascriptInterface
	public void checkBackPressed(boolean isBackPressed) {
		// The page's isBackPressed, read after each load: true leaves the wall.
		if (isBackPressed)
			activity.onExit();
	}

	@JavascriptInterface
	public void setFlag(String showCloseButtonString) {
		// Only the exact string "true" allows closing; null or any other value forbids it.
		if (showCloseButtonString != null
				&& showCloseButtonString.equals("true"))
			activity.closeAllowed = true;
		else
			activity.closeAllowed = false;
	}

	@JavascriptInterface
	public void playVideo(final String url, final String negativeCallback,
			final String positiveCallback, final String buttonUrl) {

		if (activity.videoPlaying)
			return;

		// Loaded here, off the UI thread; a close button is added only if the result is not null.
		final Bitmap bitmap = activity.loadImageFromUrl(buttonUrl);

		// Mind the order: positiveCallback becomes successCallback and negativeCallback becomes
		// failCallback.
		activity.runOnUiThread(new VideoPlaybackRunnable(this, url, positiveCallback, negativeCallback, bitmap));
	}
}
