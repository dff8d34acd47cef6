/*
 * Submits scores and opens leaderboard screens through the Games API client of the bridge's
 * GameHelper. A score submission tells the engine the request is complete at once. Both screens go
 * through show, which launches the intent on the UI thread. One instance is created on first use
 * and then shared.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

/**
 * Leaderboards of the signed-in player. A client that is not signed in throws, which the bridge
 * reports as "Not logged in!".
 */
public class LeadearboardManager {

	private static LeadearboardManager sInstance = null;

	public static LeadearboardManager getInstance() {
		if (sInstance == null)
			sInstance = new LeadearboardManager();
		return sInstance;
	}

	public void submitScore(int score, String leadearboardId) {
		Games.leaderboards.submitScore(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), leadearboardId, score);
		// No submission result is awaited; the engine hears completion as soon as submitScore
		// returns.
		GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
	}

	public void ShowLeadearboard(String leadearboardId) {
		// The intent is built on the calling thread; only its launch moves to the UI thread.
		show(Games.leaderboards.getLeaderboardIntent(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), leadearboardId));
	}

	public void showAllLeadearboards() {
		show(Games.leaderboards.getAllLeaderboardsIntent(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient()));
	}

	/** Its result (REQUEST_LEADEARBOARD) completes the request. */
	private void show(final Intent intent) {
		final Activity activity = GameAPIAndroidGLSocialLib.mGameActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
			}
		});
	}
}
