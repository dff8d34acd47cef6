/*
 * Lets Back end a video the page asked for: playback stops, videoView is cleared, the web layout
 * returns and the page's success callback runs. Other keys are not consumed.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.KeyEvent;
import android.view.View;

final class VideoKeyListener implements View.OnKeyListener {
	final VideoPlaybackRunnable owner;

	VideoKeyListener(VideoPlaybackRunnable owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.bridge.activity.videoPlaying = false;
			owner.bridge.activity.setContentView(owner.bridge.activity.rootView);
			owner.bridge.activity.videoView.stopPlayback();
			owner.bridge.activity.videoView = null;
			owner.bridge.activity.webView.loadUrl("javascript:"
					+ owner.successCallback + "()");
			return true;
		} else {
			return false;
		}

	}
}
