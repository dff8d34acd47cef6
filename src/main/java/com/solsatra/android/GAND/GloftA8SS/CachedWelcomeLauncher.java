/*
 * Shows the welcome screen for one id and language index from local storage, off the UI thread. It
 * first waits for the shared SplashScreenActivity.downloadInProgress flag to clear. If isWSReady
 * returns 0, it queues a download and polls until the flag clears again. It then opens
 * SplashScreenActivity on the cached welcome.html, but only if that file exists on mounted
 * external storage. Finally it clears welcomeLaunchPending, whether or not an activity was
 * started.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import java.io.File;

final class CachedWelcomeLauncher implements Runnable {
	final String welcomeId;
	final int language;
	
	CachedWelcomeLauncher(final String welcomeId, final int language) { this.welcomeId = welcomeId; this.language = language; }
	
	@Override
	public void run() {
		// Polls every 50 ms so that the cache check below sees the result of any download already
		// running.
		while(SplashScreenActivity.downloadInProgress) { // wait for other ws in edge cases
			try { Thread.sleep(50); } catch (Exception e) { /* Do nothing */ }
		}
		int isCached = SplashScreenActivity.isWSReady(welcomeId, language);
		
		// Any other value from isWSReady skips the download and goes straight to the file check.
		if (isCached == 0) { // add to download queue if not downloaded
			SplashScreenActivity.downloadWS(welcomeId, language);
			
			// Sleeps at least once before testing the flag, then polls every 100 ms until
			// downloadInProgress is false.
			do {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					/* Do nothing */
				}
			} while (SplashScreenActivity.downloadInProgress);
		}
		
		final boolean isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isExternalStorageAvailable) {
			String wsPath;
			// This path matches the one WelcomePageLoader writes to. From API 8 (FROYO) on it is
			// the app's external files dir; before that it is the download cache dir with an extra
			// A8SS folder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				wsPath = SUtils.getContext().getExternalFilesDir(null) + "/" + "WelcomeScreens/" + welcomeId + "/" + SplashScreenActivity.languageCodes[language];
			} else {
				wsPath = Environment.getDownloadCacheDirectory() + "/" + "WelcomeScreens/A8SS/" + welcomeId + "/" + SplashScreenActivity.languageCodes[language];
			}
			File checkExistFile = new File(wsPath + "/" + "welcome.html");
			// A missing file, for example after a failed download, opens nothing.
			if (checkExistFile.exists()) {
				final Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
				intent.putExtra("language", language);
				intent.putExtra("filePath", wsPath + "/" + "welcome.html");
				intent.putExtra("wasCached", true);
				SUtils.getContext().startActivity(intent);
			}
		}
		// Cleared both when an activity was started and when storage or the file was unavailable.
		SplashScreenActivity.welcomeLaunchPending = false;
	}
}
