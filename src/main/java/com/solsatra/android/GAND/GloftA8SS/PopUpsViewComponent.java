/*
 * Wraps one WebView pop-up and the callbacks its web clients forward. Each load creates a fresh
 * PopUpWebViewClient and stores it as the current one. Every callback first checks that the
 * calling client is still current, so events from replaced loads or from a hidden pop-up change
 * nothing. A load error marks the load finished and disabled, so a later enableOnLoad for the same
 * client skips it.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

/**
 * One pop-up: a web view at its bounds over the game. It is enabled once its page has loaded and
 * disabled by a load error; PopUpsViewStateRunnable applies and reports its visibility.
 */
final class PopUpsViewComponent
{
	final WebView view;
	final PopUpBounds bounds;
	final String url;
	boolean enabled;
	boolean shown;
	/** The client of the current load; events of an earlier load or a hidden pop-up are ignored. */
	PopUpWebViewClient client;
	
	PopUpsViewComponent(Context context, String url, int top, int left, int bottom, int right)
	{
		this.url = url;
		bounds = new PopUpBounds(this, top, left, bottom, right);
		view = new WebView(context);
		view.getSettings().setJavaScriptEnabled(true);
		view.setWebChromeClient(new ConsoleLogChromeClient(this));
		view.setBackgroundColor(Color.TRANSPARENT);
		// The view starts GONE, so the pop-up takes no space and cannot be seen until a load
		// enables it.
		view.setVisibility(View.GONE);
	}
	
	void load()
	{
		// A new client per load is what tells this load's events apart from those of an earlier
		// load still in flight.
		client = new PopUpWebViewClient(this, (byte) 0);
		view.setWebViewClient(client);
		view.loadUrl(url);
	}
	
	/** Links of the current load open in the pop-up; an old load's are stopped. */
	static boolean shouldOverrideUrlLoading(PopUpsViewComponent pVC, PopUpWebViewClient client, WebView webview, String url)
	{
		// Returning true stops the navigation. Only a stale client's navigations are stopped; the
		// current client's links load in the view.
		return client != pVC.client;
	}
	
	/** A failed load disables the pop-up, which hides it. */
	static void disableOnError(PopUpsViewComponent pVC, PopUpWebViewClient client, WebView webview, int errorCode, String description, String failingUrl)
	{
		if(client != pVC.client)
			return;
		// pageFinished is set here so that a page-finished event arriving after the error does not
		// re-enable the pop-up.
		client.pageFinished = true;
		pVC.enabled = false;
		new PopUpsViewStateRunnable(pVC, false, pVC.view.getVisibility()).run();
	}
	
	/** A loaded page enables and shows the pop-up, unless the load failed. */
	static void enableOnLoad(PopUpsViewComponent pVC, PopUpWebViewClient client, WebView webview, String url)
	{
		if(client != pVC.client || client.pageFinished)
			return;
		client.pageFinished = true;
		pVC.enabled = true;
		new PopUpsViewStateRunnable(pVC, true, pVC.view.getVisibility()).run();
	}
	
	static void markPageStarted(PopUpsViewComponent pVC, PopUpWebViewClient client, WebView webview, String url, Bitmap favicon)
	{
		if(client == pVC.client)
			client.pageStarted = true;
	}
}
