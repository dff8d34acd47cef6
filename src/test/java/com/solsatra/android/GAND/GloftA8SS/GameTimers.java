/*
 * Cancels a launched Game's kill task and, when it is set, its private periodicTimer (read by
 * reflection), so a test leaves no live timers behind.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.util.Timer;

import org.robolectric.util.ReflectionHelpers;

/** Game's timers run for the life of the process: tests stop those of the games they launch. */
public final class GameTimers {
	private GameTimers() {
	}

	public static void stop(Game game) {
		game.killTask.cancel();
		Timer poll = ReflectionHelpers.getField(game, "periodicTimer");
		if (poll != null)
			poll.cancel();
	}
}
