/*
 * Stores one Context in a static field, and every other method uses it. setContext must therefore
 * run first, or getPreferenceString and CheckConnectionType throw NullPointerException.
 * Preferences are read in MODE_PRIVATE from the named file. The connection check turns the active
 * network into one of the three constants.
 */
package com.solsatra.android.GAND.GloftA8SS.GLUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Process-wide access to the current context and to the game's shared preferences.
 */
public class SUtils {

	private static Context context;

	/** No connection, a mobile connection and a Wi-Fi connection, as CheckConnectionType gives them. */
	public static final int CONNECTION_NONE = 0;
	public static final int CONNECTION_MOBILE = 1;
	public static final int CONNECTION_WIFI = 2;

	public static void init() {
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context newContext) {
		context = newContext;
	}

	public static String getPreferenceString(String key, String defaultValue, String prefsName) {
		// Returns defaultValue when the key is missing from prefsName.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static int CheckConnectionType() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A missing connectivity service, no active network, and a network that is not yet
		// connected all count as no connection.
		if (info == null || !info.isConnected()) {
			return CONNECTION_NONE;
		}
		// Any connected network that is not Wi-Fi counts as mobile, so an Ethernet connection also
		// returns 1.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? CONNECTION_WIFI : CONNECTION_MOBILE;
	}
}
