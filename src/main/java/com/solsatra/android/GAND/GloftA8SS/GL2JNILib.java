/*
 * Declares the native methods the engine implements, the static fields both sides read and write,
 * and the static Java entries the engine calls back. init must run before any native method is
 * used, because it loads the "game" library. Most entries fetch the current activity through
 * Game.getActivityContext, so they need a live Game.
 */
package com.solsatra.android.GAND.GloftA8SS;

/**
 * Bridge to the native engine: its natives, and the state and entries that the engine and the
 * Java side share.
 */
public class GL2JNILib {
	/** The welcome screen's language code, e.g. "fr" (the engine writes it). */
	public static String welcomeLanguage = "en";

	/** The index of a welcome language code in SplashScreenActivity.languageCodes; 0 when unknown. */
	public static int ParseWSLang(String code) {
		// Case is ignored, so "FR" matches "fr". An unknown or null code returns 0, the same as
		// the first entry, so index 0 also serves as the fallback.
		for (int i = 0; i < SplashScreenActivity.languageCodes.length; i++) {
			if (SplashScreenActivity.languageCodes[i].equalsIgnoreCase(code)) {
				return i;
			}
		}
		return 0;
	}

	/** Shows the welcome page that SplashScreenActivity.launchWS stored, if any. */
	public static void BeginWelcomeScreen(int language) {
		// The restore runs on a new thread, so this returns to the engine at once.
		new Thread(new CachedWelcomeRestorer(language)).start();
	}

	/** State the engine and the Java side share (the engine writes these fields too). */
	public static boolean isXperiaPlay = false;
	public static boolean slideOpened = false;
	public static boolean positionEventsEnabled = false;
	/** While set, MENU gives the engine's NoBackWarning instead of reaching it. */
	public static boolean backBlocked = false;
	/** 1 while the engine runs something that must not be suspended. */
	public static int runState = 0;
	/** The last raw angle from the orientation listener. */
	public static int rawOrientation = 0;
	/** The game's language, e.g. "fr": the refresh toast picks its text by it. */
	public static String languageCode = "en";

	// Calls into the engine.
	public static native void keyEvent(int action, int keyCode);
	public static native void accelerometerEvent(float x, float y, float z);
	public static native void stateChanged(boolean running);
	public static native void onResume();
	public static native void NoBackWarning();
	public static native void setResourcePath(String path);
	public static native void nativeSetXperiaPlay(boolean xperiaPlay);
	public static native void nativeSetSlideChanged(boolean opened);
	public static native void nativeSplashScreenFunc(String option);
	public static native void nativeSetUserAgent(String userAgent);
	public static native void nativeSendControllerTracking(boolean connected, String name, int count);
	public static native void nativeSetLastDeviceConnected(int padType);
	public static native void nativeSetPowerAConnected(int padType);
	public static native void nativeSetIsMojoMadCatz(boolean madCatz);
	public static native void nativeSetPowerALeftJoystick(float x, float y);
	public static native void nativeSetPowerARightJoystick(float x, float y);
	public static native void nativeSetPowerAL2R2MODEB(float left, float right);
	/** How many extra GL contexts (sharing the main one's objects) the engine wants. */
	public static native int getNumExtraContext();
	public static native void setNumExtraContext(int count);
	// The GL view's renderer: the surface size and one frame.
	public static native void nativeResize(int width, int height);
	public static native void nativeRender();

	/** Loads the engine library (under Robolectric the load does nothing: the engine stand-in answers). */
	public static void init() {
		// The platform resolves the name to libgame.so in the app's library directory.
		System.loadLibrary("game");
	}

	/** Ends the game, or restarts it through Game.restartApp. */
	public static void Exit(boolean restart) {
		Game game = Game.getActivityContext();
		if (restart) {
			game.restartApp();
			return;
		}
		// finish alone would leave the process and its loaded engine running; killProcess ends the
		// process right after.
		game.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** The "CPU part" value of /proc/cpuinfo (e.g. "0xc0f"), or "" when there is none. */
	public static String GetCPUPartInfo() {
		try {
			java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader("/proc/cpuinfo"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					// The colon check guards substring. A line "CPU part : 0xc0f" gives "0xc0f",
					// and only the first matching line counts.
					if (line.startsWith("CPU part") && line.indexOf(':') > 0)
						return line.substring(line.indexOf(':') + 1).trim();
				}
			} finally {
				in.close();
			}
		} catch (java.io.IOException e) {
		}
		return "";
	}

	/** The screen's diagonal in inches. */
	public static double GetPhoneDII() {
		android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
		Game.getActivityContext().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		// Pixels divided by dots per inch gives inches per side. For example, 1080/400 and
		// 1920/400 give 2.7 and 4.8, a diagonal of about 5.5. getRealMetrics counts the system
		// bars too.
		return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
	}

	/** Hands the device's HTTP user agent to the engine and returns it. */
	public static String getDeviceUserAgent() {
		// An unset property gives "", which is still passed to the engine.
		String agent = System.getProperty("http.agent", "");
		nativeSetUserAgent(agent);
		return agent;
	}

	/** Engine entry: shows the refresh message in languageCode. */
	public static void ShowRefreshToast() {
		// Toasts must be shown on the UI thread, so the task is posted there instead of running on
		// the engine's calling thread.
		Game.getActivityContext().runOnUiThread(new LocalizedToastTask());
	}

	/** Engine entry: starts the welcome screen in welcomeLanguage and clears the splash. */
	public static void StartWelcome() {
		Game.getActivityContext().beginWelcome();
	}
}
