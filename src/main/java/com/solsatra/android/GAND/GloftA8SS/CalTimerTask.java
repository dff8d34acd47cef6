/*
 * Timer task that tells native code, through Game.nativeEndCalTimer(true), that the timer has
 * ended.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.util.TimerTask;

final class CalTimerTask extends TimerTask {
	CalTimerTask() {
	}

	@Override
	public void run() {
		Game.nativeEndCalTimer(true);
	}

}
