/*
 * WebView that catches eight gamepad buttons before the input method sees them and passes them to
 * the owning activity's onKeyDown or onKeyUp. The page never receives these buttons. All other
 * keys go through WebView's normal pre-IME dispatch.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class KeyForwardingWebView extends WebView {
	final SplashScreenActivity activity;
	public KeyForwardingWebView(final SplashScreenActivity activity, Context context) { super(context); this.activity = activity; }
	 
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) { // gamepad buttons go to the activity
		switch(event.getKeyCode()) {
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_START:
		case KeyEvent.KEYCODE_BUTTON_R1:
		case KeyEvent.KEYCODE_BUTTON_SELECT:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:
			// Only down and up actions are forwarded.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.onKeyDown(event.getKeyCode(), event);
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				activity.onKeyUp(event.getKeyCode(), event);
			}
			// Returns true for every action of these buttons, so any action other than down or up
			// is consumed without being forwarded.
			return true;
		default:
			return super.dispatchKeyEventPreIme(event);
		}
	}
}
