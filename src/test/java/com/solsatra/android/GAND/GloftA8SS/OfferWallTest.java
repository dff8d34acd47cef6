/*
 * Drives IGPFreemiumActivity under Robolectric. setUp sets the engine language, starts a
 * LoopbackServer on a temporary folder, and opens the activity through showFreemiumWithUrl as the
 * engine would, building it from the recorded intent. Tests then call the WebView client, the
 * JavaScript bridge registered as Android, key and touch dispatch, or the activity controller.
 * GL2JNILib.languageCode is static and selects the dialog texts, so a test that switches it relies
 * on setUp resetting it to en. Asynchronous steps complete by idling the main looper.
 */
package com.solsatra.android.GAND.GloftA8SS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import serverstub.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	/**
	 * The URL every activity is opened on; lastUrl() returns it until a link or script call loads
	 * something else.
	 */
	static final String PAGE = "http://127.0.0.1:1/wall.html";
	/**
	 * A redirect with category PLAY, type SKTMARKET and pp=1; f2PendingUrlAndRedirectRewrites
	 * traces what the activity makes of it.
	 */
	static final String REDIR = "http://ingameads.publisher.example/redir/?t=bundle&ctg=PLAY&type=SKTMARKET&pp=1";
	/**
	 * Kept so f4 can pause and resume the activity opened in setUp.
	 */
	ActivityController<IGPFreemiumActivity> controller;
	IGPFreemiumActivity activity;
	LoopbackServer server;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Reset before every test because f1 switches the language to French.
		GL2JNILib.languageCode = "en";
		server = new LoopbackServer(tmp.getRoot());
		SUtils.setContext(RuntimeEnvironment.getApplication());
		// The default activity has no game code, and the intent must carry that as null.
		controller = open(null);
		activity = controller.get();
	}

	/** Opens the wall on PAGE as the engine does. */
	static ActivityController<IGPFreemiumActivity> open(String gameCode) {
		IGPFreemiumActivity.showFreemiumWithUrl(PAGE, gameCode);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Checks that the game code travels as an intent extra, including when it is null.
		assertEquals(gameCode, intent.getStringExtra("gameCode"));
		return Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup();
	}

	@After
	public void tearDown() {
		// Closes the server opened in setUp, whether or not the test used it.
		server.close();
	}

	WebViewClient client() {
		return activity.webView.getWebViewClient();
	}

	WebBridge bridge() {
		// The activity exposes a WebBridge under the JavaScript name Android; tests call its
		// methods directly, as the page script would.
		return (WebBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
	}

	/**
	 * The shadow reports the last URL passed to loadUrl, including the javascript: calls the
	 * activity makes.
	 */
	String lastUrl() {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	@Test
	public void f1PageWithBridgeLoadingDialogAndErrorDialogExit() {
		assertEquals(activity.rootView, activity.webView.getParent());
		assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
		assertEquals(PAGE, lastUrl());
		// Page start shows a Loading dialog. Page finish dismisses it, sets the field to null, and
		// asks the page script for isBackPressed through the bridge.
		client().onPageStarted(activity.webView, PAGE, null);
		assertTrue(activity.progressDialog.isShowing());
		assertEquals("Loading…", shadowOf(activity.progressDialog).getMessage().toString());
		client().onPageFinished(activity.webView, PAGE);
		assertNull(activity.progressDialog);
		assertEquals("javascript:window.Android.checkBackPressed(isBackPressed)", lastUrl());
		// An answer of false keeps the activity open.
		bridge().checkBackPressed(false);
		assertFalse(activity.isFinishing());

		// An error hides the WebView and shows the failure message. Its OK button, once the looper
		// runs, finishes the activity and sets webView to null.
		client().onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
		assertEquals(View.INVISIBLE, activity.webView.getVisibility());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Connection failed. Please try again later.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(activity.webView);

		// A French game gets French texts (here on a wall opened with a game code); cancelling the
		// error dialog exits too.
		GL2JNILib.languageCode = "fr";
		activity = open("A8").get();
		client().onPageStarted(activity.webView, PAGE, null);
		assertEquals("Chargement…", shadowOf(activity.progressDialog).getMessage().toString());
		client().onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The page's isBackPressed also leaves.
		activity = open(null).get();
		bridge().checkBackPressed(true);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void f2LinksLeaveThePage() {
		// Each pair is the link given to the client and the data of the VIEW intent it must start.
		// Store schemes pass through, store-host links become amzn:, link: and skt: drop their
		// prefix, and a plain http link also leaves the page.
		String[][] routes = {
				{"market://details?id=a.b", "market://details?id=a.b"},
				{"https://www.amazon.com/gp/mas/dl/android?p=a.b", "amzn://www.amazon.com/gp/mas/dl/android?p=a.b"},
				{"link:http://127.0.0.1:1/x", "http://127.0.0.1:1/x"},
				{"link:https://www.amazon.com/dp/B0X", "amzn://www.amazon.com/dp/B0X"},
				{"skt:0000123", "0000123"},
				{"http://127.0.0.1:1/other", "http://127.0.0.1:1/other"}};
		// Every route is consumed (true) and starts exactly one activity, which
		// getNextStartedActivity pops before the next route.
		for (String[] route : routes) {
			assertTrue(client().shouldOverrideUrlLoading(activity.webView, route[0]));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, next.getAction());
			assertEquals(route[1], next.getDataString());
		}

		// An installed game is launched.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("c.d");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "c.d";
		info.activityInfo.name = "c.d.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
		assertTrue(client().shouldOverrideUrlLoading(activity.webView, "play:c.d?ref=1"));
		assertEquals("c.d", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		// exit: finishes the activity.
		assertTrue(client().shouldOverrideUrlLoading(activity.webView, "exit:"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void f2PendingUrlAndRedirectRewrites() {
		// A failed play: launch without a pending URL does nothing.
		assertTrue(client().shouldOverrideUrlLoading(activity.webView, "play:not.installed"));
		assertEquals(PAGE, lastUrl());
		// The SKTMARKET redirect is consumed and loaded in the page without pp=1. A rewritten URL
		// is stored as pendingUrl: t becomes game, ctg becomes FRINSTALL with the old category
		// kept in old_ctg, and pp is left out.
		assertTrue(client().shouldOverrideUrlLoading(activity.webView, REDIR));
		assertEquals("http://ingameads.publisher.example/redir/?t=bundle&ctg=PLAY&type=SKTMARKET", lastUrl());
		assertEquals("http://ingameads.publisher.example/redir/?t=game&ctg=FRINSTALL&old_ctg=PLAY&type=SKTMARKET",
				activity.pendingUrl);
		// A failed play: now loads the pending URL and clears it, so the rewrite fires at most
		// once.
		assertTrue(client().shouldOverrideUrlLoading(activity.webView, "play:not.installed?ref=1"));
		assertEquals("http://ingameads.publisher.example/redir/?t=game&ctg=FRINSTALL&old_ctg=PLAY&type=SKTMARKET",
				lastUrl());
		assertNull(activity.pendingUrl);
		// Other redirects load in the page; a PLAY one keeps its rewrite pending.
		assertFalse(client().shouldOverrideUrlLoading(activity.webView, REDIR.replace("SKTMARKET", "GP")));
		// Unlike the SKTMARKET case, the pending rewrite keeps pp=1 here, and no step in this test
		// started an activity.
		assertEquals("http://ingameads.publisher.example/redir/?t=game&ctg=FRINSTALL&old_ctg=PLAY&type=GP&pp=1",
				activity.pendingUrl);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	VideoView play(String buttonUrl) {
		// The bridge call a page makes: the video URL, the script functions to call on failure and
		// on success, and an optional close-button image URL.
		bridge().playVideo("http://127.0.0.1:1/ad.mp4", "neg", "pos", buttonUrl);
		return activity.videoView;
	}

	ViewGroup content() {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	@Test
	public void f3VideoFromThePage() throws Exception {
		// Writes a 2x2 PNG into the server root so the close-button image can be downloaded.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(server.root, "close.png"));
		VideoView video = play(server.url() + "/close.png");
		assertTrue(activity.videoPlaying);
		// Playing replaces the content view with the video layout, sets the video URI, fetches the
		// image with one GET and adds it as a second child; a loading dialog shows until the video
		// is prepared.
		assertEquals(activity.videoLayout, content().getChildAt(0));
		assertEquals("http://127.0.0.1:1/ad.mp4", shadowOf(video).getVideoURIString());
		assertEquals("GET /close.png", server.requests.get(0).toString());
		assertEquals(2, activity.videoLayout.getChildCount());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A second playVideo while a video is playing is ignored, so the same VideoView stays.
		bridge().playVideo("http://127.0.0.1:1/other.mp4", "n", "p", null);
		assertEquals(video, activity.videoView);
		// Prepared hides the dialog and starts playback. Completion restores the root view and
		// calls the page's success function, pos().
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertFalse(activity.videoPlaying);
		assertEquals(activity.rootView, content().getChildAt(0));
		assertEquals("javascript:pos()", lastUrl());

		// The close button, released inside it.
		play(server.url() + "/close.png");
		View close = activity.videoLayout.getChildAt(1);
		// An ACTION_UP at 0,0 falls inside the button, counts as a release on it, and ends the
		// video just like completion.
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(activity.rootView, content().getChildAt(0));
		assertEquals("javascript:pos()", lastUrl());

		// Without an image there is no button; BACK and an error end the video.
		video = play(null);
		// With no image URL, the layout holds only the video.
		assertEquals(1, activity.videoLayout.getChildCount());
		// Loading PAGE first ensures lastUrl shows the script call made by this exit, not the
		// earlier pos().
		activity.webView.loadUrl(PAGE);
		// BACK on the video ends it, clears videoView, and still reports success through pos().
		video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(activity.videoView);
		assertEquals("javascript:pos()", lastUrl());
		video = play(null);
		activity.webView.loadUrl(PAGE);
		// An error is returned as handled (true) and reports failure through neg().
		assertTrue(shadowOf(video).getOnErrorListener().onError(null, 1, 0));
		assertFalse(activity.videoPlaying);
		assertEquals("javascript:neg()", lastUrl());
	}

	@Test
	public void f4ExitAndResumeAfterKeyguard() throws Exception {
		// The keyguard is off: while it is on, the wait thread polls it in a loop no test can end.
		play(null);
		// Pausing the activity pauses the video.
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(activity.videoView).getCurrentVideoState());
		// On resume, another thread waits before the activity tells the page onResume() and
		// resumes the video. The loop therefore idles the looper for up to 250 rounds of 20 ms,
		// about 5 seconds.
		controller.resume();
		for (int i = 0; i < 250 && !"javascript:onResume()".equals(lastUrl()); i++, Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:onResume()", lastUrl());
		assertEquals(ShadowVideoView.RESUME, shadowOf(activity.videoView).getCurrentVideoState());

		// BACK (B on a gamepad) exits only once the page allows it.
		bridge().setFlag("false");
		// The key arrives before any input method sees it. The flag the page set through the
		// bridge decides the outcome: with false, the key leaves the activity open.
		activity.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
		assertFalse(activity.isFinishing());
		bridge().setFlag("true");
		// With true, the activity finishes, empties rootView and sets webView to null.
		activity.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
		assertTrue(activity.isFinishing());
		assertEquals(0, activity.rootView.getChildCount());
		assertNull(activity.webView);
	}
}
