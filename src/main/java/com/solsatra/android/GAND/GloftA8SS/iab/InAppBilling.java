/*
 * Stores the context given to init in a private static field, replacing any earlier one.
 */
package com.solsatra.android.GAND.GloftA8SS.iab;

import android.content.Context;

/**
 * In-app billing. Only init is called; no purchase is ever made or granted: the game is unpaid.
 */
public class InAppBilling {
	private static Context context;

	public static void init(Context newContext) {
		context = newContext;
	}
}
