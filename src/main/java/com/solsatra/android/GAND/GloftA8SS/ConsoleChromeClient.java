/*
 * WebChromeClient whose console hook returns true, which marks every page console message as
 * handled so none goes on to default logging.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleChromeClient extends WebChromeClient {
	final IGPFreemiumActivity activity;
	ConsoleChromeClient(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}
}
