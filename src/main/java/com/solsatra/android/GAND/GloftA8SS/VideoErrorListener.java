/*
 * MediaPlayer error handler for a video the page asked for. Besides leaving the video layout, it
 * clears videoView and reports failure to the page.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlaybackRunnable owner;
	final ProgressDialog dialog;

	VideoErrorListener(VideoPlaybackRunnable owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Closes the dialog, restores the web layout and calls failCallback on the page.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		owner.bridge.activity.videoPlaying = false;
		owner.bridge.activity.setContentView(owner.bridge.activity.rootView);
		owner.bridge.activity.videoView = null;
		owner.bridge.activity.webView.loadUrl("javascript:"
				+ owner.failCallback + "()");
		// Returning true marks the error as handled, so VideoView shows no error dialog of its own
		// and the completion listener is not called.
		return true;
	}
}
