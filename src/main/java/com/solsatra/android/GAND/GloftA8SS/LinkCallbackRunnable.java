package com.solsatra.android.GAND.GloftA8SS;

final class LinkCallbackRunnable implements Runnable {
	final LinkCallback callback;
	final String link;
	
	LinkCallbackRunnable(final LinkCallback callback, final String link) { this.callback = callback; this.link = link; }
	
	@Override
	public void run() {
		String linkAfterRedirect = SplashScreenActivity.followRedirects(callback.activity, link);
		// A null result from followRedirects falls back to the original link. After that, every "link:"
		// is stripped.
		if (linkAfterRedirect == null) {
			linkAfterRedirect = link;
		}
		
		// Do the callback with the new link
		callback.openLink(linkAfterRedirect.replace("link:", ""));
	}
}
