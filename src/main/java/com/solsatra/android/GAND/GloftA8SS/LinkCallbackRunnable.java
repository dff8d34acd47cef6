package com.solsatra.android.GAND.GloftA8SS;

final class LinkCallbackRunnable implements Runnable {
	final LinkCallback callback;
	final String link;
	
	LinkCallbackRunnable(final LinkCallback c, final String l) { callback = c; link = l; }
	
	@Override
	public void run() {
		String linkAfterRedirect = SplashScreenActivity.access$600(callback.activity, link);
		// A null result from access$600 falls back to the original link. After that, every "link:"
		// is stripped.
		if (linkAfterRedirect == null) {
			linkAfterRedirect = link;
		}
		
		// Do the callback with the new link
		callback.openLink(linkAfterRedirect.replace("link:", ""));
	}
}
