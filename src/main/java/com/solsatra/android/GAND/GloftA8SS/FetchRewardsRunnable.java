/*
 * Requests the reward item list for one game code and language over HTTP and walks the JSON reply.
 * The query carries the game code, the code at langIndex in IGPFreemiumActivity.langCodes, and
 * device identifiers from Device.
 */
package com.solsatra.android.GAND.GloftA8SS;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class FetchRewardsRunnable implements Runnable {
	final String gameCode;
	final int langIndex;
	final FreemiumCallbacks listener;

	FetchRewardsRunnable(String gameCode, int langIndex, FreemiumCallbacks listener) {
		this.gameCode = gameCode;
		this.langIndex = langIndex;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			final String urlPath = "https://ads.example/redir/rewards.php?action=retrieveItems&game_code="
					+ gameCode + "&game_ver=1.8.0p&lang="
					+ IGPFreemiumActivity.langCodes[langIndex] + "&androidid=" + Device.getAndroidId()
					+ "&user=" + Device.getSerial() + "&hdidfv="
					+ Device.getHDIDFV();
			final String result = IGPFreemiumActivity.getHttpResponse(urlPath);
			if (result != null) {
				final JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 0) {
					final JSONArray items = json.getJSONArray("items");
					// Each getInt or getString throws JSONException when a key is missing or has
					// the wrong type, and the catch below ends the walk silently. The message
					// object is read only when items is non-empty.
					for (int i = 0; i < items.length(); i++) {
						final JSONObject item = items.getJSONObject(i);
						item.getInt("id");
						item.getString("type");
						item.getInt("amount");
						item.getInt("isInstall");
						item.getString("destGameCode");
						item.getString("creation");
					}
					if (items.length() != 0) {
						final JSONObject message = json.getJSONObject("message");
						message.getString("title");
						message.getString("content");
					}
				} else {
					// if status code is different than 0 it means an error
					// occurred
					json.getString("message");
				}
			}
		} catch (final Exception e) {
		}
		System.gc();
	}
}
