/*
 * Drives the freemium web view. A loading indicator is shown when a page starts, then hidden when
 * it finishes, after which a script runs against the page. Load errors become an exit dialog, and
 * custom URL schemes are routed to launching apps, store or external links, or exiting.
 * shouldOverrideUrlLoading returns true, so the web view does not load the URL itself, except for
 * redirect links not of the SKTMARKET-with-pp=1 form, which load in place.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FreemiumWebViewClient extends WebViewClient {
    
	final IGPFreemiumActivity activity;
	
	FreemiumWebViewClient(IGPFreemiumActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onPageFinished(WebView view, String url) {
    	 IGPFreemiumActivity.hideFreemiumLoading(activity);
    	 // After each finished load, passes the page's isBackPressed value to checkBackPressed on
    	 // the page's Android bridge object.
    	 view.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        IGPFreemiumActivity.showFreemiumLoading(activity);
    }
    
    @Override
    public final void onReceivedError(final WebView view, int errorCode, String description, String failingUrl)
    {
    	// The dialog and visibility change are posted to the UI thread, where Android requires
    	// view and dialog work to run.
    	activity.runOnUiThread(new FreemiumErrorRunnable(this, view));
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // Refuse pages with invalid SSL certificates
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	System.out.println("IGP_FREEMIUM " + "shouldOverrideUrlLoading " + url);
		boolean ret = true;
        if (url.startsWith("play:")) {
	       try {
	    	   // The package name is the text after play: up to the first question mark; for
	    	   // example, play:com.x.y?ref=1 gives com.x.y.
	    	   String packageName = url.replace("play:", "").split("[?]")[0];				
			  	 Intent i = activity.getPackageManager().getLaunchIntentForPackage(packageName);					  	
				 i.addCategory(Intent.CATEGORY_LAUNCHER);
				 activity.startActivity(i);
	       } catch (Exception e) {
	    	   // When the package is not installed, the launch intent is null and addCategory
	    	   // throws, so control ends up here. The saved pending URL, if any, is then loaded
	    	   // once and cleared.
	    	   if (activity.pendingUrl != null) {
	    		   view.loadUrl(activity.pendingUrl);
	    		   activity.pendingUrl = null;
	    	   }
	       }
		} else if (url.equals("exit:") || url.equals("unavailable:")) {
			activity.onExit();
		} else if (url.startsWith("market://")) {
			IGPFreemiumActivity.openMarketLink(activity, url);
	     } else if (url.startsWith("amzn://")) {
			IGPFreemiumActivity.openAmazonLink(activity, url);
	     } else if (!url.startsWith("link:") && url.contains("www.amazon.com")) {
			IGPFreemiumActivity.openAmazonLink(activity, url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
		} else if(url.startsWith("skt:")) {
			IGPFreemiumActivity.openSktLink(activity, url.replaceAll("skt:", ""));
		} else if(url.startsWith("link:")) {
			// Every link: occurrence is removed. Store-host links are then rewritten as above, and
			// anything else goes to openExternalLink.
			url = url.replaceAll("link:", "");
			if (url.contains("www.amazon.com")) {
				IGPFreemiumActivity.openAmazonLink(activity, url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));					
			} else {
				IGPFreemiumActivity.openExternalLink(activity, url);
			}			
		} else if(url.contains("ingameads.publisher.example/redir/")) {
				if (url.contains("ctg=PLAY")) {
				    // For PLAY redirects, the pending URL is saved with t=bundle changed to t=game
				    // and ctg=PLAY changed to ctg=FRINSTALL&old_ctg=PLAY, for the play: failure
				    // path to load later.
				    activity.pendingUrl = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
				}
				// SKTMARKET redirects carrying &pp=1 are reloaded without it, and the pending URL
				// is stripped too when it was just set. Other redirects return false, so the web
				// view loads them itself.
				if (url.contains("type=SKTMARKET") && url.contains("&pp=1")) {
					if (url.contains("ctg=PLAY")) activity.pendingUrl = activity.pendingUrl.replaceAll("&pp=1", "");
					view.loadUrl(url.replaceAll("&pp=1", ""));
				} else ret = false;
		} else {
			// Any other URL, including plain http pages, goes to openExternalLink rather than
			// loading in place.
			IGPFreemiumActivity.openExternalLink(activity, url);
		}
		return ret;
    }
}
