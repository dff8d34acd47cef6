/*
 * Consumes every long click on the view it is set on by returning true, so no default long-press
 * action follows.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
	final SplashScreenActivity activity;
	LongClickBlocker(final SplashScreenActivity activity) { this.activity = activity; }
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
