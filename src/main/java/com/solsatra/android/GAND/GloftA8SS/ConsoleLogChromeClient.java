/*
 * Swallows WebView console output: onConsoleMessage returns true for every message, which tells
 * WebView the message was handled, so the default logging never sees it.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleLogChromeClient extends WebChromeClient
{

    ConsoleLogChromeClient(PopUpsViewComponent pVC)
    {
        super();
        host = pVC;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consolemessage)
    {
        return true;
    }

    final PopUpsViewComponent host;
}
