/*
 * Reopens SplashScreenActivity on the welcome page path that WelcomeLaunchTask saved in the
 * "welcome" preferences. It does this only when the wasCache flag there is true; otherwise it does
 * nothing.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

final class CachedWelcomeRestorer implements Runnable {
	final int language;
	
	CachedWelcomeRestorer(final int language) { this.language = language; }
	
	@Override
	public void run() {
		final SharedPreferences prefs = SUtils.getContext().getSharedPreferences("welcome", Context.MODE_PRIVATE);
		boolean wasCache = prefs.getBoolean("wasCache", false);
		if(wasCache){
			final Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
			intent.putExtra("language", language);
			// Falls back to an empty string if filePath is absent, though WelcomeLaunchTask writes
			// both keys in one commit.
			intent.putExtra("filePath", prefs.getString("filePath", ""));
			intent.putExtra("wasCached", true);
			SUtils.getContext().startActivity(intent);
		}
	}
}
