/*
 * WebChromeClient that reports every page console message as handled by returning true, so none
 * goes to the default console handling.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SilentChromeClient extends WebChromeClient {
	 final SplashScreenActivity activity;
	 SilentChromeClient(final SplashScreenActivity activity){ this.activity = activity; }
	
    @Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
