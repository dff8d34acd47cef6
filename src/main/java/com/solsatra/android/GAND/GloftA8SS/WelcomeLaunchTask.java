/*
 * Downloads the welcome page from SplashScreenActivity.welcomeUrl into a "welcome" folder on
 * external storage. Depending on storeInPreferences, it then either saves the page's path in the
 * "welcome" preferences for CachedWelcomeRestorer or opens SplashScreenActivity on it at once.
 * Without mounted external storage it opens SplashScreenActivity with only the language extra. A
 * failed download stores and opens nothing.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

final class WelcomeLaunchTask implements Runnable {
	final int language;
	final boolean storeInPreferences;
	
	WelcomeLaunchTask(final int language, final boolean storeInPreferences) { this.language = language; this.storeInPreferences = storeInPreferences; }
	
	@Override
	public void run() {
		boolean isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		final Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
		intent.putExtra("language", language);
		if (isExternalStorageAvailable) {
			// One fixed folder is used for all ids and languages, unlike the per-id folders of
			// WelcomePageLoader. The API 8 split matches the other welcome tasks.
			String wsPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? (SUtils.getContext().getExternalFilesDir(null) + "/" + "welcome") : (Environment.getDownloadCacheDirectory() + "/" + "welcome");

			// welcomeUrl must already be built, for example by WelcomePageLoader, before this
			// runs.
			final HTMLResourceDownloader resourceDownloader = new HTMLResourceDownloader(SplashScreenActivity.welcomeUrl, wsPath, "welcome.html");
			resourceDownloader.download();
			if(!resourceDownloader.hasFailed()){
				if(storeInPreferences) { // store values in preferences
					final SharedPreferences prefs = SUtils.getContext().getSharedPreferences("welcome", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("filePath", wsPath + "/" + "welcome.html");
					editor.putBoolean("wasCache", true);
					// Both keys go in one synchronous commit, so wasCache is written together with
					// filePath.
					editor.commit();
				} else {
					intent.putExtra("filePath", wsPath + "/" + "welcome.html");
					intent.putExtra("wasCached", true);
					SUtils.getContext().startActivity(intent);
				}
			}
		} else { // no SD card
			SUtils.getContext().startActivity(intent);
		}
	}
}
