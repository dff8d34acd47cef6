/*
 * Full-screen browser activity, started by the engine through showInGameBrowserWithUrl. onCreate
 * stacks the web view, an ad area and a cursor, then starts the joystick and ad threads, which run
 * while the static running flag is set. The gamepad moves the cursor through the axis fields,
 * BUTTON_A taps under it, and BACK or B closes it. Static helpers fetch and sync news on their own
 * threads, store it in the "news" preferences, and keep the ad flag in the game's preferences.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

/**
 * Full-screen browser over the game: a page in InGameWebView, a cursor that the gamepad sticks
 * move, an ad view that follows the ad flag, and the news that the engine fetches and syncs.
 */
public class InGameBrowser extends Activity
{
	/** The news server's addresses; LAST_ID becomes the last saved news index. */
	public static String newsUrl = "http://ingameads.publisher.example/news/?last_id=LAST_ID";
	public static String newsSyncUrl = "http://ingameads.publisher.example/news/sync/?last_id=LAST_ID";
	/** The body posted with each news request; solveTemplate fills its placeholders. */
	public static String template = "lang=LANG&country=COUNTRY&device=DEVICE&os=OS_VERSION";

	static final String EXTRA_URL = "url";
	static final String NEWS_PREFS = "news";
	/**
	 * Used only as a preference key, through its decimal string.
	 */
	static final int AD_FLAG = 16777232;

	/** Set while a browser runs; its joystick and ad threads stop when it clears. */
	static volatile boolean running = false;
	/**
	 * Static, so it is shared by every browser instance rather than held per window.
	 */
	static volatile boolean keyboardShown = false;
	/** Language index (Game.getDeviceLanguage) into buttonTexts and messageTexts. */
	static int errorIndex = 0;

	final int[] buttonTexts = { R.string.ib_ok_en, R.string.ib_ok_fr, R.string.ib_ok_de, R.string.ib_ok_it, R.string.ib_ok_es, R.string.ib_ok_ja, R.string.ib_ok_ko, R.string.ib_ok_zh, R.string.ib_ok_pt, R.string.ib_ok_ru, R.string.ib_ok_tr, R.string.ib_ok_ar, R.string.ib_ok_th, R.string.ib_ok_zt, R.string.ib_ok_id };
	final int[] messageTexts = { R.string.ib_error_en, R.string.ib_error_fr, R.string.ib_error_de, R.string.ib_error_it, R.string.ib_error_es, R.string.ib_error_ja, R.string.ib_error_ko, R.string.ib_error_zh, R.string.ib_error_pt, R.string.ib_error_ru, R.string.ib_error_tr, R.string.ib_error_ar, R.string.ib_error_th, R.string.ib_error_zt, R.string.ib_error_id };

	InGameWebView webView;
	View overlayView;
	View adView;
	volatile String adState;
	/**
	 * Written by onGenericMotionEvent on the UI thread; volatile so other threads that poll them
	 * see the latest values.
	 */
	volatile float axisX1, axisY1, axisX2, axisY2;
	int screenWidth, screenHeight;
	boolean keyboardOpen = false;
	ProgressDialog progressDialog;
	/**
	 * Holds the last BUTTON_A event already turned into a tap, compared by identity, so the same
	 * event coming back through another path does not tap again.
	 */
	private KeyEvent lastTap;

	/**
	 * Engine entry: opens the browser on url.
	 */
	public static void showInGameBrowserWithUrl(String url) {
		Context context = SUtils.getContext();
		Intent intent = new Intent(context, InGameBrowser.class);
		intent.putExtra(EXTRA_URL, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Engine entry: fetches the news after the last saved index. */
	public static void startNewsFetch() {
		new NewsFetchThread().start();
	}

	/** Engine entry: syncs the saved news with the server. */
	public static void startNewsSync() {
		new NewsSyncThread().start();
	}

	/** Engine entry: sets the ad flag that the browser's ad view follows; null clears it. */
	public static void setAdFlag(String value) {
		// commit() writes synchronously. A null value removes the key, and readAdFlag then returns
		// null.
		SUtils.getContext().getSharedPreferences(Game.prefsName, Context.MODE_PRIVATE).edit().putString(String.valueOf(AD_FLAG), value).commit();
	}

	static String readAdFlag(Context context, int flag) {
		return context.getSharedPreferences(Game.prefsName, Context.MODE_PRIVATE).getString(String.valueOf(flag), null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the threads start at the end of onCreate, so they do not see false and stop
		// at once.
		running = true;
		errorIndex = Game.getDeviceLanguage();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Sizes are given in dp and multiplied by density. At density 2.0 the banner is 100 px
		// high, the cursor 48 px wide and its outline 4 px.
		float density = getResources().getDisplayMetrics().density;

		FrameLayout root = new FrameLayout(this);
		webView = new InGameWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InGameWebViewClient(this));
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The banner's place at the bottom; hidden until the ad flag is read.
		adView = new FrameLayout(this);
		adView.setVisibility(View.GONE);
		root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density), Gravity.BOTTOM));

		GradientDrawable cursor = new GradientDrawable();
		cursor.setShape(GradientDrawable.OVAL);
		cursor.setColor(Color.WHITE);
		cursor.setStroke((int) (2 * density), Color.BLACK);
		ImageView cursorView = new ImageView(this);
		cursorView.setImageDrawable(cursor);
		int size = (int) (24 * density);
		// Views added later are drawn on top, so the cursor stays above both the page and the
		// banner.
		root.addView(cursorView, new FrameLayout.LayoutParams(size, size));
		overlayView = cursorView;
		// setX and setY place the cursor's top-left corner, so it starts half its size below and
		// to the right of the screen's center.
		overlayView.setX(screenWidth / 2f);
		overlayView.setY(screenHeight / 2f);

		root.getViewTreeObserver().addOnGlobalLayoutListener(new InGameRootLayoutListener(this, root));
		root.getViewTreeObserver().addOnGlobalLayoutListener(new InGameKeyboardLayoutListener(this, root));
		setContentView(root);
		// Focus goes to the web view so that key events reach it first.
		webView.requestFocus();

		new JoystickThread(this).start();
		new AdVisibilityThread(this).start();
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	/** Ends the browser and its threads. */
	void closeBrowser() {
		running = false;
		dismissProgress(this);
		finish();
	}

	static void showLoading(InGameBrowser browser) {
		browser.runOnUiThread(new InGameShowProgressRunnable(browser, browser.getString(R.string.ib_loading)));
	}

	static void dismissProgress(InGameBrowser browser) {
		browser.runOnUiThread(new HideProgressRunnable(browser));
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Only joystick MOVE events are used. AXIS_X/Y and AXIS_Z/RZ hold the two sticks, each in
		// the range -1 to 1. The event is consumed so the page never sees it.
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && event.getAction() == MotionEvent.ACTION_MOVE) {
			axisX1 = event.getAxisValue(MotionEvent.AXIS_X);
			axisY1 = event.getAxisValue(MotionEvent.AXIS_Y);
			axisX2 = event.getAxisValue(MotionEvent.AXIS_Z);
			axisY2 = event.getAxisValue(MotionEvent.AXIS_RZ);
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			// BACK and B close without asking the page, unlike the offer wall.
			closeBrowser();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// BUTTON_A taps the page under the cursor's middle. The web view hands the key here before
		// the IME and, unhandled, it comes back through the activity: one event taps once.
		if (keyCode == KeyEvent.KEYCODE_BUTTON_A && event != lastTap && !keyboardOpen) {
			lastTap = event;
			// The tap lands at the cursor's center. A 48 px cursor at (500, 300) taps at (524,
			// 324).
			float x = overlayView.getX() + overlayView.getWidth() / 2f;
			float y = overlayView.getY() + overlayView.getHeight() / 2f;
			long now = SystemClock.uptimeMillis();
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				// DOWN and UP share one timestamp, so they form an immediate click. Each event is
				// recycled once it has been dispatched.
				MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
				webView.dispatchTouchEvent(touch);
				touch.recycle();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	static void openMarketLink(InGameBrowser browser, String url) {
		openExternalLink(browser, url);
	}

	static void openAmazonLink(InGameBrowser browser, String url) {
		openExternalLink(browser, url);
	}

	/** The text after "skt:" is the store's address. */
	static void openSktLink(InGameBrowser browser, String url) {
		openExternalLink(browser, url);
	}

	/** Hands url to the app that handles it (browser, store); nothing happens when none does. */
	static void openExternalLink(InGameBrowser browser, String url) {
		// Every exception is swallowed, including ActivityNotFoundException.
		try {
			browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {}
	}

	static Intent buildMailIntent(Context context, String to, String subject, String body, String cc) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The rfc822 type narrows the chooser to apps that send email.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_CC, cc);
		return intent;
	}

	/** Fills the template's placeholders with this device's values, URL-encoded. */
	static String solveTemplate(String text) {
		Locale locale = Locale.getDefault();
		String[][] values = { { "LANG", locale.getLanguage() }, { "COUNTRY", locale.getCountry() }, { "DEVICE", Build.MODEL }, { "OS_VERSION", Build.VERSION.RELEASE } };
		for (String[] value : values) {
			try {
				// Replacement is literal and covers every occurrence. "" + value turns a null into
				// "null". Encoding makes "en" stay "en" and a model "A B" become "A+B". If
				// encoding fails, the placeholder stays.
				text = text.replace(value[0], URLEncoder.encode("" + value[1], "UTF-8"));
			} catch (Exception e) {}
		}
		return text;
	}

	/** POSTs data to url; the reply's text, or null on any failure. */
	static String postData(String url, String data) {
		// Blocks on the network, so it runs on the news threads and not on the UI thread. Both a
		// non-200 status and any exception give null.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				reply.write(buffer, 0, n);
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	static String getLastNewsIndex() {
		// "0" before the first save, so the first request asks for everything after index 0.
		return SUtils.getContext().getSharedPreferences(NEWS_PREFS, Context.MODE_PRIVATE).getString("last_id", "0");
	}

	/**
	 * Saves the reply's "news" items: a fetch adds them to the saved ones, a sync replaces those.
	 * The last index moves to the highest item id.
	 */
	static synchronized void saveJsonData(JSONObject reply, boolean sync) {
		JSONArray items = reply.optJSONArray("news");
		// A reply with no "news" array leaves the saved news and the index unchanged.
		if (items == null)
			return;
		SharedPreferences prefs = SUtils.getContext().getSharedPreferences(NEWS_PREFS, Context.MODE_PRIVATE);
		try {
			JSONArray saved = sync ? new JSONArray() : new JSONArray(prefs.getString("news", "[]"));
			// For example, with last_id "5" a fetch of items with ids 7 and 6 saves 7. A sync of
			// ids 3 and 4 starts from 0 and saves 4, even if 7 was saved before. An item with no
			// id counts as 0.
			long last = sync ? 0 : Long.parseLong(prefs.getString("last_id", "0"));
			for (int i = 0; i < items.length(); i++) {
				saved.put(items.get(i));
				last = Math.max(last, items.getJSONObject(i).optLong("id"));
			}
			prefs.edit().putString("news", saved.toString()).putString("last_id", String.valueOf(last)).commit();
		} catch (Exception e) {}
	}
}
