package com.solsatra.android.GAND.GloftA8SS;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	@Override
	public void run() {
		// This is set before the message is sent because the handler only pushes the text while
		// the flag is on.
		Game.inputBlocked = true;
		Game.keyboardHandler.sendMessage (Game.keyboardHandler.obtainMessage (1));
		Game.virtualKeyboard.setVisibility (View.VISIBLE);
		Game.virtualKeyboard.requestFocus ();
		Game.inputMethodManager.showSoftInput (Game.virtualKeyboard, InputMethodManager.SHOW_FORCED);
	}
}
