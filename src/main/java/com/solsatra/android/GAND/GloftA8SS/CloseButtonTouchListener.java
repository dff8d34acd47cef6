/*
 * Handles touches on the optional close button drawn over a playing video. The button is darkened
 * while the finger is on it. A release inside its bounds returns to the web layout and calls the
 * page's success callback.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class CloseButtonTouchListener implements View.OnTouchListener{
	final VideoPlaybackRunnable owner;
	
	CloseButtonTouchListener(VideoPlaybackRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final float x = event.getX ();
		final float y = event.getY ();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((ImageButton) v).setColorFilter (Color.argb (100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			break;

		case MotionEvent.ACTION_UP:
			// getX and getY are relative to the view, so a release outside 0..width by 0..height
			// counts as a cancel: the tint is cleared and nothing closes.
			if (x < 0 || x > v.getWidth () || y < 0	|| y > v.getHeight ()) {
				((ImageButton) v).setColorFilter (Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				break;
			}
			// Unlike the Back key path, this neither stops videoView nor clears it.
			owner.bridge.activity.videoPlaying = false;
			owner.bridge.activity.setContentView (owner.bridge.activity.rootView);
			owner.bridge.activity.webView.loadUrl ("javascript:"
					+ owner.successCallback + "()");
			break;
		case MotionEvent.ACTION_MOVE:
			if (x < 0 || x > v.getWidth () || y < 0	|| y > v.getHeight ()) {
				((ImageButton) v).setColorFilter (Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			} else {
				((ImageButton) v).setColorFilter (Color.argb (100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			}
			break;
		default:
			return false;
		}
		return true;

	}
}
