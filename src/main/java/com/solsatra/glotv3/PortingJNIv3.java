/*
 * Init stores the given context in a private static field, replacing any earlier one.
 */
package com.solsatra.glotv3;

import android.content.Context;

/**
 * The tracking library's Java side: keeps the context its native part works with.
 */
public class PortingJNIv3 {
	private static Context context;

	public static void Init(Context newContext) {
		context = newContext;
	}
}
