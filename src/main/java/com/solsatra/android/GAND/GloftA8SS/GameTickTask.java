/*
 * Timer task that calls Game.onTimerTick with its game on each run.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
	GameTickTask(Game gameRef) {
		this.game = gameRef;
	}

	final Game game;

	private void tick() {
	    try {
			Game.onTimerTick(game);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		// Exceptions are caught and printed, so one failing tick does not kill the Timer thread
		// and cancel all later ticks.
		try {
			Game.onTimerTick(game);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
