/*
 * Forwards each WebViewClient callback to a static method of PopUpsViewComponent, passing the
 * owner given at construction and this client along with the callback's own arguments. The public
 * pageStarted and pageFinished flags start false, and this class never changes them itself.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PopUpWebViewClient extends WebViewClient
{

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        PopUpsViewComponent.enableOnLoad(owner, this, webview, url);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        PopUpsViewComponent.markPageStarted(owner, this, webview, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        PopUpsViewComponent.disableOnError(owner, this, webview, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Returning true stops the WebView from loading url on its own, while false lets the load
        // proceed, so the static method's result decides each navigation.
        return PopUpsViewComponent.shouldOverrideUrlLoading(owner, this, webview, url);
    }

    public boolean pageFinished;
    public boolean pageStarted;
    final PopUpsViewComponent owner;

    /**
     * Stores the owner and clears both flags; in the shown code only the byte-tagged constructor
     * calls it.
     */
    private PopUpWebViewClient(PopUpsViewComponent pVC)
    {
        super();
        owner = pVC;
        pageFinished = false;
        pageStarted = false;
    }

    // The extra byte only distinguishes this constructor from the private one.
    PopUpWebViewClient(PopUpsViewComponent pVC, byte syntheticTag)
    {
        this(pVC);
    }
}
