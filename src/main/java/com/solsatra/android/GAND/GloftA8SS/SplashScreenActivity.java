/*
 * The engine entries start worker threads that download or check welcome pages under the app's
 * external files dir, laid out as WelcomeScreens/id/language/welcome.html. The activity loads
 * either the cached file named in its intent or welcomeUrl, and handles every navigation itself.
 * link: URLs are resolved off the UI thread and opened through LinkCallback, exit: closes the
 * screen, and any other URL is sent as a background request while the page stays.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The welcome screen: shows a welcome page (a downloaded file, or the welcome URL when there is no
 * external storage) in a KeyForwardingWebView. Its statics are the welcome settings and state
 * that the download helpers share, and the entries the engine calls.
 */
public class SplashScreenActivity extends Activity {
	/** Language codes by the engine's language index. */
	public static final String[] languageCodes = {"en", "fr", "de", "it", "es", "pt", "ja", "zh", "ko", "ru", "tr", "ar", "th", "zt", "id"};
	/**
	 * An index into languageCodes; the default 0 is en.
	 */
	public static int currentLanguage = 0;
	/**
	 * volatile so that a write on one thread, for example showWS on the engine's thread, is seen
	 * by other threads without locking.
	 */
	public static volatile boolean downloadInProgress = false;
	public static volatile boolean welcomeLaunchPending = false;
	/** The welcome server's URL; the loader fills its placeholders and encrypts its query. */
	public static String welcomeUrlTemplate = "http://127.0.0.1/welcome/index.php?ver=VERSION&lang=LANG&country=COUNTRY&from=FROM&device=DEVICE&fw=FIRMWARE&androidid=ANDROIDID&udid=UDIDPHONE&hdidfv=HDIDFV";
	public static String welcomeUrl = null;
	public static boolean isPau = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Zero means fill the screen. A positive value fixes that dimension of the web view, which is
	 * then centered.
	 */
	public static int webViewWidth = 0;
	public static int webViewHeight = 0;
	
	KeyForwardingWebView webView;
	
	/** Engine entry: prefetches the pages of the comma-separated ids in a language. */
	public static void downloadWS(final String ids, final int language) {
		new Thread(new WelcomePageLoader(language, ids)).start();
	}
	
	/** Engine entry: shows the page of one id, downloading it first when it is missing. */
	public static void showWS(final String id, final int language) {
		// Set before the thread starts, so the flag is already up by the time the launcher runs.
		welcomeLaunchPending = true;
		new Thread(new CachedWelcomeLauncher(id, language)).start();
	}
	
	/** Engine entry: downloads the welcome URL's page, then shows it or stores its path for BeginWelcomeScreen. */
	public static void launchWS(final int language, final boolean storeInPreferences) {
		new Thread(new WelcomeLaunchTask(language, storeInPreferences)).start();
	}
	
	/** 1 when the page of this id and language is on external storage, else 0. */
	public static int isWSReady(final String id, final int language) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return 0;
		}
		// language must be 0 to 14, the range of languageCodes; any other index throws.
		return new File(SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/" + id + "/" + languageCodes[language] + "/welcome.html").exists() ? 1 : 0;
	}
	
	public static void downloadFile(final String url, final String path, final String fileName) throws IOException {
		new HTMLResourceDownloader(url, path, fileName).fetch();
	}
	
	/** Follows a link's redirects; null when that fails. */
	static String followRedirects(final SplashScreenActivity activity, final String link) {
		// Removes the link: prefix, along with any other occurrence of it, to get the URL to
		// fetch.
		String url = link.replace("link:", "");
		try {
			// At most 10 hops. For a longer chain, the URL reached after the tenth hop is returned
			// as it is.
			for (int i = 0; i < 10; i++) {
				final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// Redirects are followed by hand so that each Location can be checked, including
				// ones that point to schemes a URL cannot be built for.
				connection.setInstanceFollowRedirects(false);
				final int code = connection.getResponseCode();
				final String location = connection.getHeaderField("Location");
				connection.disconnect();
				// A non-3xx status, or a 3xx without Location, ends the chain at the current URL.
				// Example: a 302 followed by a 200 returns the second URL.
				if (code < 300 || code >= 400 || location == null) {
					break;
				}
				try {
					// The Location is resolved against the current URL, so a relative one becomes
					// absolute on the same host.
					url = new URL(new URL(url), location).toString();
				} catch (MalformedURLException e) {
					return location; // another scheme, e.g. the store's
				}
			}
			return url;
		} catch (Exception e) {
			// Network and I/O errors give null. So does a first URL that is not HTTP, because the
			// cast to HttpURLConnection fails.
			return null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		webView = new KeyForwardingWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new SilentChromeClient(this));
		webView.setOnLongClickListener(new LongClickBlocker(this));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("link:")) {
					// Redirects are followed on a new thread because Android does not allow
					// network access on the UI thread.
					new Thread(new LinkCallbackRunnable(new LinkCallback(SplashScreenActivity.this), url)).start();
				} else if (url.startsWith("exit:")) {
					finish();
				} else { // any other request leaves the page in place and is only sent
					new Thread(new HttpGetRequest(url)).start();
				}
				// Returning true for every URL keeps the web view on the welcome page; each branch
				// above handles the URL itself.
				return true;
			}
		});
		final FrameLayout layout = new FrameLayout(this);
		// Gravity.CENTER only matters when a fixed width or height is smaller than the screen.
		layout.addView(webView, new FrameLayout.LayoutParams(webViewWidth > 0 ? webViewWidth : ViewGroup.LayoutParams.MATCH_PARENT, webViewHeight > 0 ? webViewHeight : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(layout);
		webView.loadUrl(intent.getBooleanExtra("wasCached", false) ? "file://" + intent.getStringExtra("filePath") : welcomeUrl);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both back and a controller's B button close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
