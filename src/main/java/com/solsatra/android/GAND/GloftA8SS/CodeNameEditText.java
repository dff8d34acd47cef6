/*
 * Edit text that sees keys before the soft keyboard does. Menu is swallowed. Back commits the text
 * to native code and hides the keyboard, instead of only closing it.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

final class CodeNameEditText extends EditText {

	CodeNameEditText(Context context) {
		super(context);
	}
	
	@Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Reads the shared Game.inputEditText, not this instance's own text.
        	Game.codeNameText = Game.inputEditText.getText().toString();
        	Game.nativeGetCodeNameBoxString(Game.inputEditText.getText().toString());
        	Game.HideVKeyBoard();
        	return true;
        }
        return false;
    }
}
