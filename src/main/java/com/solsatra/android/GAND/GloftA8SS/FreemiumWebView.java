/*
 * Web view for the freemium screen that sends gamepad buttons to the activity's key handlers
 * instead of to the page.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class FreemiumWebView extends WebView
{
	final IGPFreemiumActivity activity;

	public FreemiumWebView(IGPFreemiumActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final boolean dispatchKeyEventPreIme(KeyEvent event) {

		// Listed gamepad buttons are consumed here: down goes to onKeyDown and up to onKeyUp, any
		// other action is dropped, and true is returned so the page never gets them. All other
		// keys take the normal pre-IME path.
		switch (event.getKeyCode())
		{
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_START:
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_R1:
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				activity.onKeyDown(event.getKeyCode(), event);
			else if (event.getAction() == KeyEvent.ACTION_UP)
				activity.onKeyUp(event.getKeyCode(), event);
			break;
		default:	
			return super.dispatchKeyEventPreIme(event);
		}		
		return true;
	}
}
