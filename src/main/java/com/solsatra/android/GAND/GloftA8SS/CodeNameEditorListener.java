/*
 * Commits the text on any editor action, whatever the actionId and even with a null event: the
 * text is stored, passed to native code, and the keyboard is hidden.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.KeyEvent;
import android.widget.TextView;

final class CodeNameEditorListener implements TextView.OnEditorActionListener {
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Game.codeNameText = Game.inputEditText.getText().toString();
		Game.nativeGetCodeNameBoxString(Game.inputEditText.getText()
				.toString());
		Game.HideVKeyBoard();
		return true;
	}

}
