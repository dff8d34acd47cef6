/*
 * Web view for the in-game browser that copies gamepad and D-pad keys to the browser activity
 * while the keyboardShown flag is clear.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class InGameWebView extends WebView
{
	final InGameBrowser browser;

	public InGameWebView(InGameBrowser browser, Context context) {
		super(context);
		this.browser = browser;
	}

	@Override
	public final boolean dispatchKeyEventPreIme(KeyEvent event) {

		// While the keyboard flag is set, every key goes straight to normal dispatch, so typing is
		// not intercepted.
		if (InGameBrowser.keyboardShown) {
			return super.dispatchKeyEventPreIme(event);
		} else {
			switch (event.getKeyCode())
			{
			case KeyEvent.KEYCODE_BUTTON_B:
			case KeyEvent.KEYCODE_BUTTON_START:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_BUTTON_SELECT:
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_Y:
			case KeyEvent.KEYCODE_BUTTON_R1:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Listed keys are reported to the browser's onKeyDown or onKeyUp but not consumed.
				// Unlike the freemium view, the event still reaches the normal dispatch
				// afterwards, and other actions are only passed on.
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					browser.onKeyDown(event.getKeyCode(), event);
					
				}
				else if (event.getAction() == KeyEvent.ACTION_UP)
				{
					browser.onKeyUp(event.getKeyCode(), event);
				}
				break;
			default:
				break;
			}
			return super.dispatchKeyEventPreIme(event);
		}		
	}
}
