package com.solsatra.android.GAND.GloftA8SS;

import android.os.CountDownTimer;

final class ReadyCountdownTimer extends CountDownTimer {
	final Game game;

	ReadyCountdownTimer(Game gameRef, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.game = gameRef;
	}

	@Override
	public void onFinish() {
		// After the delay (splashDelayMs), state goes back to 0 and splashShown becomes true.
		// splashShown is one of the two conditions ControllerPollTask needs before it reports
		// directly.
		Game.appState = 0;
		game.splashShown = true;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
