/*
 * Static bridge the engine uses for URL downloads. The constructor only records the activity in a
 * static field that all instances share.
 */
package com.solsatra.GLSocialLib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The engine's platform bridge: downloads a URL's bytes for it.
 */
public class PlatformAndroid {

	static Activity activity;

	public PlatformAndroid(Activity activity) {
		PlatformAndroid.activity = activity;
	}

	public static native void nativeInit();

	/** The bytes at url, or null when the download fails. The download runs off the caller's thread. */
	public static byte[] downloadUrl(String url) {
		// Each call gets its own single-thread executor; the shutdown in finally ends that thread
		// once the task is done.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			// get blocks the caller until the download finishes; any exception, including
			// interruption, becomes a null result.
			return executor.submit(new UrlDownloadTask(url)).get();
		} catch (Exception e) {
			return null;
		} finally {
			executor.shutdown();
		}
	}
}
