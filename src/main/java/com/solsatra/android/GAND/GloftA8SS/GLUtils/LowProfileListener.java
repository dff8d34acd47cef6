/*
 * Hides the system bars for a whole activity by applying a fixed set of system UI visibility flags
 * to its window's decor view.
 */
package com.solsatra.android.GAND.GloftA8SS.GLUtils;

import android.app.Activity;
import android.view.View;

/**
 * Immersive mode: hides the status and navigation bars until the user swipes them in.
 */
public class LowProfileListener {
	/**
	 * The LAYOUT_* flags lay the content out as if the bars were hidden, so the content does not
	 * move when the sticky bars briefly reappear.
	 */
	public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	public static void ActivateImmersiveMode(Activity activity) {
		// setSystemUiVisibility replaces the decor view's whole flag set, so any visibility flags
		// set earlier are dropped.
		activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
	}
}
