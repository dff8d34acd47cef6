/*
 * Wraps the Games achievement calls for the bridge, always through the API client of the bridge's
 * GameHelper. Unlock and increment tell the engine the request is complete as soon as the client
 * call returns. Reset builds a REST query and hands it, with the bridge's access token, to
 * RestManager. The achievements screen is launched on the UI thread and completes later through
 * the activity result. One shared instance is created on first use.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

/**
 * Achievements of the signed-in player. Each call reports to the engine; a client that is not
 * signed in throws, which the bridge reports as "Not logged in!".
 */
public class AchievementManager {

	/** The REST endpoint of the achievements the reset queries (a setting). */
	public static String sRestUrl = "https://www.googleapis.com/games/v1management/achievements";

	private static AchievementManager sInstance = null;

	/**
	 * Creates the single instance on the first call; every later call returns that same object.
	 */
	public static AchievementManager getInstance() {
		if (sInstance == null)
			sInstance = new AchievementManager();
		return sInstance;
	}

	public void unlockAchievement(String achievementId) {
		Games.achievements.unlock(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), achievementId);
		// Completion is reported right after unlock returns; no result of the unlock itself is
		// awaited here.
		GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
	}

	public void incrementAchievement(String achievementId, int events) {
		Games.achievements.increment(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), achievementId, events);
		GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
	}

	/** Resets one achievement, or every one for "all"; RestManager reports the server's answer. */
	public void resetAchievement(String achievementId, Activity activity) {
		// Checked before the query is built, so a signed-out call throws before any request is
		// made.
		if (!GameAPIAndroidGLSocialLib.IsLoggedIn())
			throw new IllegalStateException("not signed in");
		// For id "abc" the query is sRestUrl + "/abc/reset"; for "all" it is sRestUrl + "/reset",
		// which covers every achievement.
		String query = sRestUrl + ("all".equals(achievementId) ? "" : "/" + achievementId) + "/reset";
		new RestManager(activity).getRest(query, GameAPIAndroidGLSocialLib.GetAccessToken());
	}

	/** Opens the achievements screen; its result (REQUEST_ACHIEVEMENTS) completes the request. */
	public void showAchievements() {
		final Intent intent = Games.achievements.getAchievementsIntent(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient());
		final Activity activity = GameAPIAndroidGLSocialLib.mGameActivity;
		// The launch is posted to the UI thread because the caller may be on another thread; the
		// intent itself is built on the caller's thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
			}
		});
	}
}
