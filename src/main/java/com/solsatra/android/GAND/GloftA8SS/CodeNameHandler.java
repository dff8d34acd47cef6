/*
 * On message 1, pushes the current input text to native code, but only while Game.inputBlocked is
 * set.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.os.Handler;
import android.os.Message;

final class CodeNameHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && Game.inputBlocked) {
			Game.codeNameText = Game.inputEditText.getText().toString();
			Game.nativeGetCodeNameBoxString(Game.inputEditText.getText()
					.toString());
		}
	}
}
