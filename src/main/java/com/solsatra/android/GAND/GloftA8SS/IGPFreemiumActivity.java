/*
 * Activity that shows the offer wall. showFreemiumWithUrl starts it from the engine. onCreate
 * builds a full-screen web view with its clients and the JavaScript bridge, may start the rewards
 * fetch thread, and loads the page. Static helpers post loading dialogs, toasts and link launches
 * to the UI thread for the bridge and the clients. onPause and onResume pause the video and the
 * page, and hand resuming to KeyguardWaitThread. The static langIndex chooses the localized
 * loading, error and button texts.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

/**
 * The offer wall: the page named by the intent's data in FreemiumWebView, with WebBridge exposed to
 * it as "Android". An intent extra "gameCode" also starts the rewards fetch for that game.
 */
public class IGPFreemiumActivity extends Activity implements FreemiumCallbacks
{
	/** Codes as GL2JNILib.languageCode names them; langIndex picks one here and in the texts below. */
	static final String[] langCodes = {"en", "fr", "de", "it", "es", "pt", "ja", "zh", "ko", "ru", "tr", "ar", "th", "zt", "id"};
	static int langIndex;
	static int errorIndex;

	/**
	 * These three arrays follow the order of langCodes, one entry per code, so langIndex indexes
	 * them directly. A new language needs an entry in all four arrays.
	 */
	final int[] loadingTexts = {R.string.freemium_loading, R.string.freemium_loading_fr, R.string.freemium_loading_de,
		R.string.freemium_loading_it, R.string.freemium_loading_es, R.string.freemium_loading_pt, R.string.freemium_loading_ja,
		R.string.freemium_loading_zh, R.string.freemium_loading_ko, R.string.freemium_loading_ru, R.string.freemium_loading_tr,
		R.string.freemium_loading_ar, R.string.freemium_loading_th, R.string.freemium_loading_zt, R.string.freemium_loading_id};
	final int[] messageTexts = {R.string.freemium_error, R.string.freemium_error_fr, R.string.freemium_error_de,
		R.string.freemium_error_it, R.string.freemium_error_es, R.string.freemium_error_pt, R.string.freemium_error_ja,
		R.string.freemium_error_zh, R.string.freemium_error_ko, R.string.freemium_error_ru, R.string.freemium_error_tr,
		R.string.freemium_error_ar, R.string.freemium_error_th, R.string.freemium_error_zt, R.string.freemium_error_id};
	final int[] buttonTexts = {R.string.freemium_ok, R.string.freemium_ok_fr, R.string.freemium_ok_de,
		R.string.freemium_ok_it, R.string.freemium_ok_es, R.string.freemium_ok_pt, R.string.freemium_ok_ja,
		R.string.freemium_ok_zh, R.string.freemium_ok_ko, R.string.freemium_ok_ru, R.string.freemium_ok_tr,
		R.string.freemium_ok_ar, R.string.freemium_ok_th, R.string.freemium_ok_zt, R.string.freemium_ok_id};

	ViewGroup rootView;
	FreemiumWebView webView;
	RelativeLayout videoLayout;
	VideoView videoView;
	/**
	 * Volatile because code off the UI thread reads and writes these flags.
	 */
	volatile boolean videoPlaying;
	/** Set by the page through setFlag: BACK may close the wall. */
	volatile boolean closeAllowed;
	/** The redirect to load when a play: launch fails. */
	String pendingUrl;
	ProgressDialog progressDialog;
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// indexOf returns -1 for an unknown or null code, and max turns that into 0 (English). For
		// example "de" gives 2 and "xx" gives 0.
		langIndex = Math.max(0, Arrays.asList(langCodes).indexOf(GL2JNILib.languageCode));
		errorIndex = langIndex;

		rootView = new RelativeLayout(this);
		webView = new FreemiumWebView(this, this);
		// JavaScript must be on before the page loads, because the page reaches WebBridge through
		// the "Android" object.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FreemiumWebViewClient(this));
		webView.setWebChromeClient(new ConsoleChromeClient(this));
		webView.addJavascriptInterface(new WebBridge(this, this, rootView), "Android");
		rootView.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(rootView);

		String gameCode = getIntent().getStringExtra("gameCode");
		if (gameCode != null)
			new Thread(new FetchRewardsRunnable(gameCode, langIndex, this)).start();
		// The URL comes from the intent's data, which showFreemiumWithUrl sets.
		webView.loadUrl(getIntent().getDataString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The video handles its own BACK; here BACK or B closes the wall only when the page allows it.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			if (closeAllowed)
				onExit();
			// BACK is consumed even when closing is not allowed, so Activity's default handling
			// never finishes the wall against the page's wishes.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The flag marks a real pause, so the onResume that follows onCreate does not start a
		// KeyguardWaitThread.
		paused = true;
		if (videoPlaying && videoView != null)
			videoView.pause();
		if (webView != null) {
			webView.onPause();
			// pauseTimers pauses JavaScript timers for every WebView in the process, not only this
			// one.
			webView.pauseTimers();
		}
	}

	/** Once the keyguard is gone, KeyguardWaitThread resumes the video and the page. */
	@Override
	public void onResume()
	{
		super.onResume();
		if (paused) {
			paused = false;
			new KeyguardWaitThread(this).start();
		}
	}

	/** Removes the web view and returns to the game. */
	public void onExit()
	{
		// The view removal is posted, so it runs after finish() has been requested, on the UI
		// thread.
		runOnUiThread(new RemoveWebViewRunnable(this));
		finish();
	}

	/** Shows the page again and reloads it. */
	public void onRetry()
	{
		// Touches the WebView, so it must be called on the UI thread.
		webView.setVisibility(View.VISIBLE);
		webView.reload();
	}

	/** Engine entry: opens the wall on url; a gameCode also starts the rewards fetch for that game. */
	public static void showFreemiumWithUrl(String url, String gameCode)
	{
		Context context = SUtils.getContext();
		Intent intent = new Intent(context, IGPFreemiumActivity.class);
		intent.setData(Uri.parse(url));
		if (gameCode != null)
			intent.putExtra("gameCode", gameCode);
		// The context from SUtils need not be an activity, and starting an activity from a context
		// that is not an activity requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	static void showFreemiumLoading(IGPFreemiumActivity activity)
	{
		// Posting to the UI thread means any thread, such as the bridge's, can call this.
		activity.runOnUiThread(new ShowProgressRunnable(activity, activity.getString(activity.loadingTexts[langIndex])));
	}

	static void hideFreemiumLoading(IGPFreemiumActivity activity)
	{
		activity.runOnUiThread(new DismissProgressRunnable(activity));
	}

	/** Called on the UI thread. */
	static void dismissProgressDialog(IGPFreemiumActivity activity)
	{
		new DismissProgressRunnable(activity).run();
	}

	static void openMarketLink(IGPFreemiumActivity activity, String url)
	{
		openExternalLink(activity, url);
	}

	static void openAmazonLink(IGPFreemiumActivity activity, String url)
	{
		openExternalLink(activity, url);
	}

	static void openSktLink(IGPFreemiumActivity activity, String url)
	{
		openExternalLink(activity, url);
	}

	/** Hands url to the app that handles it (browser, store). */
	static void openExternalLink(IGPFreemiumActivity activity, String url)
	{
		// The market, Amazon and SKT variants all end here with the URL unchanged.
		activity.openLink(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private void openLink(Intent intent)
	{
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Only a missing handler shows the toast; other exceptions from startActivity
			// propagate to the caller.
			runOnUiThread(new ShowToastRunnable(this, getString(R.string.freemium_no_app)));
		}
	}

	/** The image at url, or null when it cannot be read. */
	Bitmap loadImageFromUrl(String url)
	{
		try {
			// Blocks on the network, so it must run off the UI thread. decodeStream also returns
			// null when the data is not an image.
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** The body of a GET answered with 200, else null. */
	static String getHttpResponse(String url)
	{
		try {
			// Uses a new client for each call. Any status other than 200, and any exception, gives
			// null. The body is read as UTF-8 when the response names no charset.
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) { }
		return null;
	}
}
