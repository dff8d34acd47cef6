/*
 * TextWatcher that removes the first non-digit it finds after each change, leaving only digits in
 * the edited text. The other two callbacks do nothing.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the age field to digits: any other character that reaches it is removed.
 */
final class AgeTextWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each delete comes back here for the next one.
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				s.delete(i, i + 1);
				// Returning right after the delete avoids walking indices that the delete shifted.
				// For example, "1a2b" loses 'a' on one pass and 'b' on the next.
				return;
			}
		}
	}
}
