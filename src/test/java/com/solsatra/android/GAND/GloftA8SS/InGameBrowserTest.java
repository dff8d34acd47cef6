/*
 * Drives InGameBrowser under Robolectric. Each test opens the browser the way the engine does,
 * through showInGameBrowserWithUrl, then builds the activity from the intent Robolectric recorded.
 * From there the test calls the WebView client's callbacks directly, dispatches input events, or
 * polls the main looper. The static running and keyboardShown flags outlive a single test, so
 * setUp clears both and tearDown clears running again. Asynchronous work (cursor ticks, the ad
 * flag, news requests) is awaited with waitFor, which sleeps and idles the main looper until a
 * condition holds.
 */
package com.solsatra.android.GAND.GloftA8SS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import enginestub.Engine;
import serverstub.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest {
	/**
	 * The URL every browser here is opened on; tests compare it with what the shadow WebView
	 * reports as last loaded.
	 */
	private static final String PAGE = "http://127.0.0.1:9/page.html";

	/**
	 * Gives each test a fresh directory, used as the LoopbackServer root in the news test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() {
		// Hands SUtils the Robolectric application as its context before any browser code runs.
		SUtils.setContext(RuntimeEnvironment.getApplication());
		// These statics survive from one test to the next, so they are reset here to keep one
		// test's browser from leaking into another.
		InGameBrowser.running = false;
		InGameBrowser.keyboardShown = false;
	}

	@After
	public void tearDown() {
		// A test may end with a browser still counted as running, such as the cache-miss reopen,
		// so running is cleared again here.
		InGameBrowser.running = false;
	}

	/** Opens the browser as the engine does and builds the activity that the intent starts. */
	private static InGameBrowser open(String url) {
		// Robolectric only records the started activity instead of launching it, so the intent is
		// fetched here and the activity is built from it; setup() runs create, start and resume.
		InGameBrowser.showInGameBrowserWithUrl(url);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(url, intent.getStringExtra("url"));
		return Robolectric.buildActivity(InGameBrowser.class, intent).setup().get();
	}

	private static InGameWebViewClient client(InGameBrowser browser) {
		// The cast holds only if the browser installed an InGameWebViewClient; tests call its
		// callbacks by hand instead of loading real pages.
		return (InGameWebViewClient) shadowOf(browser.webView).getWebViewClient();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Allows up to 300 rounds of 50 ms, about 15 seconds. Background results are posted to the
		// main looper, so it is idled each round or they would never land.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The final check turns a timeout into a test failure rather than a silent return.
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void opensUrlShowsLoadingAndErrorClosesOrReopens() {
		InGameBrowser browser = open(PAGE);
		assertEquals(PAGE, shadowOf(browser.webView).getLastLoadedUrl());
		InGameWebViewClient client = client(browser);
		// Page start shows the progress dialog; page finish dismisses it and sets the field back
		// to null.
		client.onPageStarted(browser.webView, PAGE, null);
		assertTrue(browser.progressDialog.isShowing());
		client.onPageFinished(browser.webView, PAGE);
		assertNull(browser.progressDialog);

		// An ordinary load error hides the WebView and shows an error dialog with an OK button.
		// The click only takes effect after the looper idles; it then finishes the browser and
		// clears running.
		client.onReceivedError(browser.webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(browser.getString(R.string.ib_error_en), shadowOf(dialog).getMessage());
		assertEquals(browser.getString(R.string.ib_ok_en), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(View.INVISIBLE, browser.webView.getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());
		assertFalse(InGameBrowser.running);

		browser = open(PAGE);
		// Cancelling the error dialog instead of pressing OK closes the browser in the same way.
		client(browser).onReceivedError(browser.webView, -2, "net::ERR_TIMED_OUT", PAGE);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());

		// A cache miss closes this browser and opens a new one on the failing URL.
		browser = open(PAGE);
		client(browser).onReceivedError(browser.webView, -1, "net::ERR_CACHE_MISS", PAGE + "?form");
		assertTrue(browser.isFinishing());
		Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PAGE + "?form", reopened.getStringExtra("url"));
		// running stays true because the replacement browser has been started; tearDown resets it.
		assertTrue(InGameBrowser.running);
	}

	/** The data of the VIEW intent that the browser started last. */
	private static String viewed(InGameBrowser browser) {
		// getNextStartedActivity pops the recorded intent, so each call consumes one start, and it
		// returns null when nothing else was started.
		Intent intent = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void routesLinks() {
		InGameBrowser browser = open(PAGE);
		InGameWebViewClient client = client(browser);
		android.webkit.WebView view = browser.webView;

		// play: with this app's own package launches Game through its launcher category; the
		// ?ref=1 suffix does not stop the package match.
		assertTrue(client.shouldOverrideUrlLoading(view, "play:" + browser.getPackageName() + "?ref=1"));
		Intent launch = shadowOf(browser).getNextStartedActivity();
		assertEquals(Game.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
		// A package that is not installed is still consumed (true), but nothing is started.
		assertTrue(client.shouldOverrideUrlLoading(view, "play:com.not.installed"));
		assertNull(shadowOf(browser).getNextStartedActivity());

		// mailto: links go out unchanged as the data of a VIEW intent.
		assertTrue(client.shouldOverrideUrlLoading(view, "mailto:help@site.example?subject=Hi"));
		assertEquals("mailto:help@site.example?subject=Hi", viewed(browser));

		// goto: starts nothing; instead the engine stub records the call
		// nativeSplashScreenFunc(shop).
		assertTrue(client.shouldOverrideUrlLoading(view, "goto:shop"));
		assertEquals(Arrays.asList("nativeSplashScreenFunc(shop)"), Engine.named("nativeSplashScreenFunc"));

		// Store links: market: and amzn: pass through unchanged, an https link on the store host
		// is rewritten to amzn:, skt: and link: drop their prefix, and a link: to the store host
		// is rewritten as well.
		assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=com.x"));
		assertEquals("market://details?id=com.x", viewed(browser));
		assertTrue(client.shouldOverrideUrlLoading(view, "amzn://apps/android?p=com.x"));
		assertEquals("amzn://apps/android?p=com.x", viewed(browser));
		assertTrue(client.shouldOverrideUrlLoading(view, "https://www.amazon.com/gp/mas/dl/android?p=com.x"));
		assertEquals("amzn://www.amazon.com/gp/mas/dl/android?p=com.x", viewed(browser));
		assertTrue(client.shouldOverrideUrlLoading(view, "skt:http://store.site.example/0000123"));
		assertEquals("http://store.site.example/0000123", viewed(browser));
		assertTrue(client.shouldOverrideUrlLoading(view, "link:http://www.amazon.com/x"));
		assertEquals("amzn://www.amazon.com/x", viewed(browser));
		assertTrue(client.shouldOverrideUrlLoading(view, "link:https://site.example/a"));
		assertEquals("https://site.example/a", viewed(browser));

		// An SKTMARKET redirect is consumed and reloaded in the page without pp=1. A WEB redirect
		// and plain https pages return false, so the WebView loads them itself. None of these
		// start an activity.
		String redir = "http://ingameads.publisher.example/redir/?type=SKTMARKET&pp=1&id=3";
		assertTrue(client.shouldOverrideUrlLoading(view, redir));
		assertEquals("http://ingameads.publisher.example/redir/?type=SKTMARKET&id=3", shadowOf(browser.webView).getLastLoadedUrl());
		assertFalse(client.shouldOverrideUrlLoading(view, "http://ingameads.publisher.example/redir/?type=WEB&pp=1"));
		assertFalse(client.shouldOverrideUrlLoading(view, "https://site.example/page"));
		assertNull(shadowOf(browser).getNextStartedActivity());

		assertFalse(browser.isFinishing());
		// unavailable: closes the browser.
		assertTrue(client.shouldOverrideUrlLoading(view, "unavailable:"));
		assertTrue(browser.isFinishing());
	}

	/**
	 * Builds a single joystick ACTION_MOVE carrying both sticks (X/Y for one, Z/RZ for the other)
	 * and dispatches it to the browser as a generic motion event.
	 */
	private static void stick(InGameBrowser browser, float x, float y, float z, float rz) {
		MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, x);
		coords.setAxisValue(MotionEvent.AXIS_Y, y);
		coords.setAxisValue(MotionEvent.AXIS_Z, z);
		coords.setAxisValue(MotionEvent.AXIS_RZ, rz);
		browser.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] { pointer }, new MotionEvent.PointerCoords[] { coords },
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
	}

	@Test
	public void sticksMoveCursorKeptOnScreenAndKeyboardHidesIt() throws Exception {
		InGameBrowser browser = open(PAGE);
		View cursor = browser.overlayView;
		int w = cursor.getWidth(), h = cursor.getHeight();
		assertTrue(w > 0 && h > 0);
		// Starts the cursor in the bottom-right corner, still fully on screen.
		cursor.setX(browser.screenWidth - w);
		cursor.setY(browser.screenHeight - h);
		// 15 px a tick from both sticks: past the edge the cursor's middle stays on screen.
		stick(browser, 1f, 1f, 0.5f, 0.5f);
		// Positive deflection pushes the cursor right and down until its left and top reach
		// screenWidth - w/2, so half of it stays visible. For example, w = 40 on a 480-wide screen
		// stops at x = 460; w/2 uses integer division.
		waitFor(() -> cursor.getX() == browser.screenWidth - w / 2 && cursor.getY() == browser.screenHeight - h / 2);
		stick(browser, -1f, -1f, -1f, -1f);
		// Full negative deflection moves the cursor the other way until x and y reach -(w/2) and
		// -(h/2), leaving half of it hanging off the top-left.
		waitFor(() -> cursor.getX() == -(w / 2) && cursor.getY() == -(h / 2));

		View root = (View) cursor.getParent();
		int height = root.getHeight();
		// A change in root height followed by a global layout pass is what the browser reacts to:
		// the doubled height hides the cursor, and returning to the old height shows it again.
		root.layout(0, 0, root.getWidth(), height * 2);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(View.INVISIBLE, cursor.getVisibility());
		root.layout(0, 0, root.getWidth(), height);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(View.VISIBLE, cursor.getVisibility());
	}

	@Test
	public void adViewFollowsAdFlagWhileRunning() throws Exception {
		// The ad flag is static and can be set before the browser exists or while it runs; the
		// change is applied asynchronously, hence waitFor in both directions.
		InGameBrowser.setAdFlag("1");
		InGameBrowser browser = open(PAGE);
		waitFor(() -> browser.adView.getVisibility() == View.VISIBLE);
		InGameBrowser.setAdFlag(null);
		waitFor(() -> browser.adView.getVisibility() == View.GONE);
	}

	@Test
	public void newsFetchAndSyncPostTemplateAndMoveLastIndex() throws Exception {
		// try-with-resources closes the server even when an assertion fails.
		try (LoopbackServer server = new LoopbackServer(folder.getRoot())) {
			server.put("/news/0", "{\"news\":[{\"id\":5},{\"id\":7}]}");
			server.put("/sync/7", "{\"news\":[{\"id\":9}]}");
			// LAST_ID in these templates is replaced by the last saved news index, which is 0
			// before any fetch, so the first request goes to /news/0.
			InGameBrowser.newsUrl = server.url() + "/news/LAST_ID";
			InGameBrowser.newsSyncUrl = server.url() + "/sync/LAST_ID";

			InGameBrowser.startNewsFetch();
			waitFor(() -> InGameBrowser.getLastNewsIndex().equals("7"));
			// The request is a POST whose body carries lang, country, device and os fields. Only
			// the news array is saved, and the index becomes the id of the last item, 7.
			assertEquals("POST /news/0 lang=en&country=US&device=robolectric&os=15", server.requests.get(0).toString());
			String saved = "[{\"id\":5},{\"id\":7}]";
			assertEquals(saved, RuntimeEnvironment.getApplication().getSharedPreferences("news", 0).getString("news", null));

			// Sync fills LAST_ID with 7 and replaces the saved array with the new reply rather
			// than appending to it.
			InGameBrowser.startNewsSync();
			waitFor(() -> InGameBrowser.getLastNewsIndex().equals("9"));
			// Only the method and path are compared here, since the body fields were already
			// checked above.
			assertEquals("POST /sync/7", server.requests.get(1).toString().split(" lang")[0]);
			assertEquals("[{\"id\":9}]", RuntimeEnvironment.getApplication().getSharedPreferences("news", 0).getString("news", null));

			// No reply: nothing saved, the index stays.
			InGameBrowser.newsUrl = server.url() + "/missing/LAST_ID";
			InGameBrowser.startNewsFetch();
			// A third request means the missing path was asked for. The sleep gives the failed
			// reply time to be handled before confirming the index still reads 9.
			waitFor(() -> server.requests.size() == 3);
			Thread.sleep(200);
			assertEquals("9", InGameBrowser.getLastNewsIndex());
		}
	}
}
