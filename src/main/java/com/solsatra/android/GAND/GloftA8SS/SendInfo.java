/*
 * Keeps one static context, replaced by each setContext call.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;

/**
 * Holds the context that the game's info reports are sent from.
 */
final class SendInfo {
	static Context context;

	static void setContext(Context newContext) {
		context = newContext;
	}
}
