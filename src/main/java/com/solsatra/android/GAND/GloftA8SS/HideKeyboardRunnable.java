/*
 * Ends text entry: it hides the soft keyboard and the input field and unblocks the game's key
 * handling. It touches views, so it must run on the UI thread.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.View;

/**
 * Closes the input method and hides the code-name field; key input goes back to the game.
 */
final class HideKeyboardRunnable implements Runnable {
	@Override
	public void run() {
		Game.inputManager.hideSoftInputFromWindow(Game.inputEditText.getWindowToken(), 0);
		Game.inputEditText.setVisibility(View.GONE);
		Game.inputBlocked = false;
	}
}
