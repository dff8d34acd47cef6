/*
 * Exercises the welcome-screen flow of SplashScreenActivity against a LoopbackServer rooted in a
 * temporary folder: prefetching pages into external storage, showing a cached or freshly
 * downloaded page, storing a page and restoring it through GL2JNILib, and the activity's handling
 * of links. downloadWS, showWS and launchWS finish their work after they return, so the tests poll
 * with waitFor, which also idles the main looper so activity starts posted from helper threads are
 * seen. setUp resets the activity's static fields and points welcomeUrlTemplate at the server,
 * since those statics outlive each test.
 */
package com.solsatra.android.GAND.GloftA8SS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import serverstub.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	/**
	 * Gives the server a fresh root for each test, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LoopbackServer server;
	private Activity game;
	private String ext;

	@Before
	public void setUp() throws Exception {
		server = new LoopbackServer(folder.newFolder());
		server.put("/ws/welcome.html", "<p>welcome</p>");
		// A plain set-up Activity is the host; the tests read only the activities it starts and
		// its preferences.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		SUtils.setContext(game);
		// Mounted storage lets pages be saved; the no-storage test switches to MEDIA_REMOVED.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ext = game.getExternalFilesDir(null).getPath();
		// LANG and FROM are filled in by the code under test: language 1 gives lang=fr and FROM
		// gives A8SS, as the first test shows.
		SplashScreenActivity.welcomeUrlTemplate = server.url() + "/ws/welcome.html?lang=LANG&from=FROM";
		SplashScreenActivity.welcomeUrl = null;
		SplashScreenActivity.downloadInProgress = false;
		SplashScreenActivity.welcomeLaunchPending = false;
		SplashScreenActivity.isPau = false;
	}

	@After
	public void tearDown() {
		server.close();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		// Checks before each sleep, up to 200 rounds of 50 ms, about 10 s, idling the main looper
		// each round; the assertion fails if the condition never held.
		for (int i = 0; i < 200 && !(ok = done.getAsBoolean()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ok);
	}

	/** The next activity started, waiting for a helper thread to start it. */
	private Intent started() throws InterruptedException {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so it is kept in the array rather
		// than read twice.
		waitFor(() -> (next[0] = shadowOf(game).getNextStartedActivity()) != null);
		return next[0];
	}

	private void prefetch(String ids, int language, int requests) throws InterruptedException {
		SplashScreenActivity.downloadWS(ids, language);
		// Waits for the flag too: the request count alone can be reached before the page is
		// written.
		waitFor(() -> server.requests.size() >= requests && !SplashScreenActivity.downloadInProgress);
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void w1PrefetchSendsEncryptedQueryAndSavesEachPage() throws Exception {
		// Ids are separated by comma and space; each gives one request.
		prefetch("7, 8", 1, 2);
		String query = "lang=fr&from=A8SS&width=" + SplashScreenActivity.webViewWidth + "&height=" + SplashScreenActivity.webViewHeight + "&id=";
		for (int i = 0; i < 2; i++) {
			// The whole query, id, dl, ingamebrowser and is_pau included, is encrypted into data
			// with enc=1 left plain; is_pau=0 follows from isPau being false.
			assertEquals("/ws/welcome.html?data=" + Encrypter.crypt(query + (7 + i) + "&dl=1&ingamebrowser=1&is_pau=0") + "&enc=1",
					server.requests.get(i).uri);
		}
		// Pages are saved as WelcomeScreens/id/language/welcome.html.
		assertEquals("<p>welcome</p>", read(ext + "/WelcomeScreens/7/fr/welcome.html"));
		assertEquals("<p>welcome</p>", read(ext + "/WelcomeScreens/8/fr/welcome.html"));
		// An out-of-range language falls back to the first one.
		prefetch("9", 99, 3);
		// Language 99 fell back to language 0, where isWSReady finds id 9 and returns 1.
		assertEquals(1, SplashScreenActivity.isWSReady("9", 0));
	}

	@Test
	public void w2ShowDownloadsAMissingPageThenOpensIt() throws Exception {
		SplashScreenActivity.showWS("7", 2);
		// Set at once, before the download ends; the second show waits below for it to clear.
		assertTrue(SplashScreenActivity.welcomeLaunchPending);
		Intent intent = started();
		assertEquals(ext + "/WelcomeScreens/7/de/welcome.html", intent.getStringExtra("filePath"));
		assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
		// wasCached is true even though the page was just downloaded.
		assertTrue(intent.getBooleanExtra("wasCached", false));
		assertEquals(1, server.requests.size());
		waitFor(() -> !SplashScreenActivity.welcomeLaunchPending);
		// Already cached: opened again without a download.
		SplashScreenActivity.showWS("7", 2);
		assertEquals(ext + "/WelcomeScreens/7/de/welcome.html", started().getStringExtra("filePath"));
		// Still one request: the cached file was opened.
		assertEquals(1, server.requests.size());
	}

	@Test
	public void w3DownloadShowsOrStoresAndBeginRestores() throws Exception {
		prefetch("7", 1, 1);
		SplashScreenActivity.launchWS(1, false);
		Intent shown = started();
		assertEquals(ext + "/welcome/welcome.html", shown.getStringExtra("filePath"));
		assertEquals("<p>welcome</p>", read(ext + "/welcome/welcome.html"));
		SplashScreenActivity.launchWS(1, true);
		// Three requests: the prefetch and one download for each launchWS call.
		waitFor(() -> server.requests.size() == 3);
		// With the second argument true the page is kept and wasCache set in the welcome
		// preferences, and no screen is shown.
		waitFor(() -> game.getSharedPreferences("welcome", 0).getBoolean("wasCache", false));
		assertNull(shadowOf(game).getNextStartedActivity());
		// ParseWSLang("FR") gives 1, matching the language the page was stored with.
		GL2JNILib.BeginWelcomeScreen(GL2JNILib.ParseWSLang("FR"));
		Intent restored = started();
		assertEquals(ext + "/welcome/welcome.html", restored.getStringExtra("filePath"));
		assertEquals(1, restored.getIntExtra("language", -1));
	}

	@Test
	public void failedDownloadStoresAndOpensNothing() throws Exception {
		SplashScreenActivity.welcomeUrlTemplate = server.url() + "/missing.html?lang=LANG";
		SplashScreenActivity.showWS("7", 1);
		waitFor(() -> !SplashScreenActivity.welcomeLaunchPending);
		assertEquals(1, server.requests.size());
		assertFalse(new File(ext + "/WelcomeScreens/7/fr/welcome.html").exists());
		SplashScreenActivity.launchWS(1, true);
		waitFor(() -> server.requests.size() == 2);
		// Gives any late write time to happen before checking that none did.
		Thread.sleep(200);
		assertFalse(game.getSharedPreferences("welcome", 0).contains("wasCache"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void withoutExternalStorageNothingIsDownloadedAndThePageLoadsOnline() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		SplashScreenActivity.showWS("7", 1);
		waitFor(() -> !SplashScreenActivity.welcomeLaunchPending);
		// No request at all without external storage, and showWS starts nothing.
		assertTrue(server.requests.isEmpty());
		assertNull(shadowOf(game).getNextStartedActivity());
		SplashScreenActivity.launchWS(1, false);
		Intent intent = started();
		// Without filePath the activity loads welcomeUrl online.
		assertFalse(intent.hasExtra("filePath"));
		SplashScreenActivity screen = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
		assertEquals(SplashScreenActivity.welcomeUrl, shadowOf(screen.webView).getLastLoadedUrl());
		assertTrue(SplashScreenActivity.welcomeUrl.startsWith(server.url() + "/ws/welcome.html?data="));
	}

	@Test
	public void w4WelcomeActivityOpensLinksAfterRedirectsPingsAndCloses() throws Exception {
		// The test expects /go to lead to /step and /step to a market link, all followed before
		// anything is opened.
		server.put("/go.redirect", server.url() + "/step");
		server.put("/step.redirect", "market://details?id=7");
		server.put("/plain", "ok");
		// The file need not exist; only the URL the web view loads is checked.
		Intent intent = new Intent(game, SplashScreenActivity.class).putExtra("filePath", "/x/welcome.html").putExtra("wasCached", true);
		SplashScreenActivity screen = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
		assertEquals("file:///x/welcome.html", shadowOf(screen.webView).getLastLoadedUrl());
		assertTrue(shadowOf(screen.webView).getOnLongClickListener() instanceof LongClickBlocker);
		WebViewClient client = shadowOf(screen.webView).getWebViewClient();
		// A link: URL is taken over (true) and its target opened with ACTION_VIEW after redirects,
		// off the main thread, hence the wait.
		assertTrue(client.shouldOverrideUrlLoading(screen.webView, "link:" + server.url() + "/go"));
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// peekNextStartedActivity leaves the intent in place for this call to take.
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=7", opened.getDataString());
		// A link without redirect opens as it is.
		client.shouldOverrideUrlLoading(screen.webView, "link:" + server.url() + "/plain");
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(server.url() + "/plain", shadowOf(screen).getNextStartedActivity().getDataString());
		// Any other URL is only sent; the page stays.
		int before = server.requests.size();
		client.shouldOverrideUrlLoading(screen.webView, server.url() + "/ping?x=1");
		waitFor(() -> server.requests.size() == before + 1);
		// The request keeps its path and query.
		assertEquals("GET /ping?x=1", server.requests.get(before).toString());
		assertFalse(screen.isFinishing());
		// Gamepad B reaches the activity through the web view and closes it.
		screen.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
		assertTrue(screen.isFinishing());
	}
}
