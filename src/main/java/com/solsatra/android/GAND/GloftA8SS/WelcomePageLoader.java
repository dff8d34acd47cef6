/*
 * Downloads the welcome page for each id in a comma-separated list into per-id, per-language
 * folders on external storage, the layout CachedWelcomeLauncher reads. It waits for the shared
 * downloadInProgress flag to clear, sets it for its own run and clears it after the loop, so other
 * tasks polling the flag wait for it. For each id it measures the screen and sizes the web view at
 * 80% by 83.5% of it. It then builds welcomeUrl by filling placeholders in welcomeUrlTemplate and
 * appending parameters, and passes the query through Encrypter.crypt. These values are left in
 * SplashScreenActivity's static fields.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.Device;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import java.net.MalformedURLException;
import java.util.Locale;

final class WelcomePageLoader implements Runnable {
	final int language;
	final String gameIds;
	
	WelcomePageLoader(final int language, final String ids) {
		this.language = language;
		gameIds = ids;
	}
	
	@Override
	public void run() {
		// Polls every 100 ms until no other welcome download is running.
		while(SplashScreenActivity.downloadInProgress) { // wait for other ws in edge cases
			try { Thread.sleep(100); } catch (Exception e) { /* Do nothing */ }
		}
		SplashScreenActivity.downloadInProgress = true;
		SplashScreenActivity.currentLanguage = language;
		// An index out of range, such as -1 or languageCodes.length, becomes 0 before it is used
		// to index languageCodes.
		if (SplashScreenActivity.currentLanguage < 0 || SplashScreenActivity.currentLanguage >= SplashScreenActivity.languageCodes.length) {
			SplashScreenActivity.currentLanguage = 0;
		}
		
		// Spaces are removed before splitting, so "12, 34" gives ids "12" and "34", and an empty
		// list gives one empty id.
		String[] individualIds = gameIds.replaceAll(" ", "").split(",");
		for (final String individualId : individualIds) {
			Device.getDeviceId();
			String countryCode = Locale.getDefault().getCountry();
			String deviceFromPlatform = Build.MANUFACTURER + "_" + Build.MODEL;
			String firmwareFromPlatform = Build.VERSION.RELEASE;
			WindowManager wm = (WindowManager) SUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display disp = wm.getDefaultDisplay();
			SplashScreenActivity.screenHeight = disp.getHeight();
			SplashScreenActivity.screenWidth = disp.getWidth();
			int mb_width_percentage = 80; // 80%
			double mb_height_percentage = 83.5; // 83.5%
			// For example, a 1280x720 screen gives 1024 (1280*0.8) by 601 (720*0.835 = 601.2,
			// truncated by the cast).
			SplashScreenActivity.webViewWidth = (int) (SplashScreenActivity.screenWidth * (mb_width_percentage/100.0));
			SplashScreenActivity.webViewHeight = (int) (SplashScreenActivity.screenHeight * (mb_height_percentage/100.0));
			// welcomeUrl is rebuilt from the template on every pass, so nothing from the previous
			// id carries over. Each replace substitutes every occurrence of its placeholder.
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrlTemplate.replace("VERSION", "1.8.0p");
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("LANG", SplashScreenActivity.languageCodes[SplashScreenActivity.currentLanguage]);
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("COUNTRY", countryCode);
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("FROM", "A8SS");
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("DEVICE", deviceFromPlatform);
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("FIRMWARE", firmwareFromPlatform);
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("ANDROIDID", Device.getAndroidId());
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("UDIDPHONE", Device.getSerial());
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replace("HDIDFV", Device.getHDIDFV());
			// Strips all spaces left after substitution. For example, a model name with a space is
			// sent without it.
			SplashScreenActivity.welcomeUrl = SplashScreenActivity.welcomeUrl.replaceAll(" ", "");
			SplashScreenActivity.welcomeUrl += ("&width=" + SplashScreenActivity.webViewWidth);
			SplashScreenActivity.welcomeUrl += ("&height=" + SplashScreenActivity.webViewHeight);
			// Only id varies between ids; dl and ingamebrowser are fixed at 1.
			SplashScreenActivity.welcomeUrl += ("&id=" + individualId);
			SplashScreenActivity.welcomeUrl += ("&dl=1");
			SplashScreenActivity.welcomeUrl += ("&ingamebrowser=1");
			SplashScreenActivity.welcomeUrl += (SplashScreenActivity.isPau) ? ("&is_pau=1") : ("&is_pau=0");
			// split takes a regex, hence [?]. The template must contain a '?'; parts[1] is the
			// text between the first '?' and any second one.
			final String[] parts = SplashScreenActivity.welcomeUrl.split("[?]");
			// The whole query, including the parameters appended above, is passed through
			// Encrypter.crypt and sent as the data parameter with enc=1.
			SplashScreenActivity.welcomeUrl = parts[0] + "?data=" + Encrypter.crypt(parts[1]) + "&enc=1";
			boolean isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			// Without mounted storage the URL is still built and stored, but nothing is downloaded
			// for this id.
			if (!isExternalStorageAvailable) {
				continue;
			}
			// Same folder layout that CachedWelcomeLauncher checks for welcome.html.
			String wsPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? (SUtils.getContext().getExternalFilesDir(null) + "/" + "WelcomeScreens/" + individualId + "/" + SplashScreenActivity.languageCodes[SplashScreenActivity.currentLanguage]) : (Environment.getDownloadCacheDirectory() + "/WelcomeScreens/A8SS/" + individualId + "/" + SplashScreenActivity.languageCodes[SplashScreenActivity.currentLanguage]);
			try {
				// Any exception from downloadFile moves on to the next id, so the flag is still
				// cleared after the loop.
				SplashScreenActivity.downloadFile(SplashScreenActivity.welcomeUrl, wsPath, "welcome.html");
			} catch (MalformedURLException e) {
				continue; // Do nothing
			} catch (Exception e) {
				continue; // Do nothing
			}
		} // end for
		// Cleared only after every id has been tried, which releases CachedWelcomeLauncher and the
		// other tasks polling the flag.
		SplashScreenActivity.downloadInProgress = false;
	}
	
}
