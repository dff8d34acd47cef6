/*
 * Posts a VIEW intent for an already resolved link to the splash activity's UI thread, so the
 * worker thread that followed the redirects can call openLink.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a welcome page's link (after LinkCallbackRunnable followed its redirects) in the app that
 * handles it, e.g. the store or the browser.
 */
final class LinkCallback {
	final SplashScreenActivity activity;
	
	LinkCallback(final SplashScreenActivity activity) { this.activity = activity; }
	
	void openLink(final String link) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				} catch (ActivityNotFoundException e) { /* nothing opens it */ }
			}
		});
	}
}
