/*
 * Opens the code name box. inputBlocked is set before message 1 is sent so that CodeNameHandler's
 * check passes; the box is then shown, focused and given the soft keyboard.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	@Override
	public void run() {
		Game.inputBlocked = true;
		Game.keyboardHandler.sendMessage (Game.keyboardHandler.obtainMessage (1));
		Game.inputEditText.setVisibility (View.VISIBLE);
		Game.inputEditText.requestFocus ();
		Game.inputManager.showSoftInput (Game.inputEditText, InputMethodManager.SHOW_FORCED);
	}
}
