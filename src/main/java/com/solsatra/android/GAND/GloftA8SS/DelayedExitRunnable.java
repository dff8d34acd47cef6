/*
 * Holds the Game it was built with and, when run, passes that Game to
 * LowProfileListener.ActivateImmersiveMode.
 */
package com.solsatra.android.GAND.GloftA8SS;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.LowProfileListener;

/**
 * Leaves the system bars again: brings back immersive mode after the system showed them.
 */
final class DelayedExitRunnable implements Runnable {
	final Game game;

	DelayedExitRunnable(Game gameRef) {
		this.game = gameRef;
	}

	@Override
	public void run() {
		LowProfileListener.ActivateImmersiveMode(game);
	}
}
