/*
 * Drives the in-game browser's web view. A progress indicator runs from page start to finish, and
 * a load failure brings an error dialog or a restart. shouldOverrideUrlLoading routes custom
 * schemes for apps, mail, game navigation, stores and external links. Returning true keeps the web
 * view from loading the URL; redirects not of the SKTMARKET form and any unmatched URL return
 * false and load in place.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InGameWebViewClient extends WebViewClient {
    
	final InGameBrowser browser;
	
	InGameWebViewClient(InGameBrowser browser){
		this.browser = browser;
	}
	
    /**
     * Written only for ERR_CACHE_MISS: the failing URL and the error's description. Both start
     * empty.
     */
    String failingUrl = "";
    String errorDescription = "";
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        InGameBrowser.dismissProgress(browser);
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        InGameBrowser.showLoading(browser);
    }
    
    @Override
    public final void onReceivedError(final WebView view, int errorCode, String description, String failingUrl)
    {
    	// The fields are recorded before the runnable is posted, because the runnable reads them
    	// to decide whether to reopen the browser.
    	if (description.equals("net::ERR_CACHE_MISS"))
    	{
	    	this.failingUrl = failingUrl;
	    	this.errorDescription = description;
    	}
    	
    	browser.runOnUiThread(new InGameErrorRunnable(this, view));
    	
    	// On a cache miss, this activity is finished right after the reopen is posted.
    	if (description.equals("net::ERR_CACHE_MISS"))
    		browser.finish();
        
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // Refuse pages with invalid SSL certificates
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading (WebView view, String url) 
    {
        boolean ret = true;
    	if (url.startsWith("play:")) {
	       try {
	    	   // The package name is the text after play: up to the first question mark. A missing
	    	   // app makes the launch intent null, and the resulting exception is ignored with no
	    	   // fallback.
	    	   String packageName = url.replace("play:", "").split("[?]")[0];				
			  	 Intent i = browser.getPackageManager().getLaunchIntentForPackage(packageName);					  	
				 i.addCategory(Intent.CATEGORY_LAUNCHER);
				 browser.startActivity(i);
	       } catch (Exception e) {}
		} else 	if (url.startsWith("mailto:")) {
			try {
				// mailto: URLs are parsed as intent URIs and started; any failure is ignored.
				Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				browser.startActivity(i);
			} catch (Exception e) {}
		} else if (url.startsWith("goto:")) {
			Game.splashScreenFunc(url.replace("goto:", ""));
		} else if (url.equals("exit:") || url.equals("unavailable:")) {
			browser.closeBrowser();
		} else 	if (url.startsWith("market://")) {
			InGameBrowser.openMarketLink(browser, url);
     	} else if (url.startsWith("amzn://")) {
			InGameBrowser.openAmazonLink(browser, url);
     	} else if (!url.startsWith("link:") && url.contains("www.amazon.com")) {
			InGameBrowser.openAmazonLink(browser, url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
		} else if(url.startsWith("skt:")) {
			InGameBrowser.openSktLink(browser, url.replaceAll("skt:", ""));
		} else if(url.startsWith("link:")) {
			// Every link: occurrence is removed. Store-host links are rewritten to the amzn
			// scheme, and anything else goes to openExternalLink.
			url = url.replaceAll("link:", "");
			if (url.contains("www.amazon.com")) {
				InGameBrowser.openAmazonLink(browser, url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));					
			} else {
				InGameBrowser.openExternalLink(browser, url);
			}			
		} else if(url.contains("ingameads.publisher.example/redir/")) {
				// SKTMARKET redirects are reloaded with every &pp=1 removed; other redirects
				// return false and load normally.
				if (url.contains("type=SKTMARKET")) {
					view.loadUrl(url.replaceAll("&pp=1", ""));
				} else ret = false;
		} else if (url.startsWith("mailto:")) {
			MailTo mt = MailTo.parse(url);
			Intent i = InGameBrowser.buildMailIntent(browser, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
			browser.startActivity(i);
			view.reload();
		} else {
			// Unmatched URLs, such as ordinary http pages, load inside the web view.
			ret = false;
		}    	   
		return ret;
    }
}
