/*
 * Reads the private preferences file that holds push settings. Pushes count as enabled until
 * ENABLED is stored as false, and BLOCKED_TYPES holds a string set of blocked push types.
 */
package com.solsatra.android.GAND.GloftA8SS.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's push settings: whether pushes are shown at all, and the push types that are not.
 */
public final class Prefs
{
	public static final String NAME = "PushPrefs";
	public static final String ENABLED = "enabled";
	public static final String BLOCKED_TYPES = "blocked_types";
	
	static SharedPreferences get(Context context)
	{
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
	
	public static boolean isEnabled(Context context)
	{
		return get(context).getBoolean(ENABLED, true);
	}
}
