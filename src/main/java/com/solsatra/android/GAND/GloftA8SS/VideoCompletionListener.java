package com.solsatra.android.GAND.GloftA8SS;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlaybackRunnable owner;
	final ProgressDialog dialog;

	VideoCompletionListener(VideoPlaybackRunnable owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// Unlike the error and Back paths, this keeps videoView set. successCallback runs when
		// playback reaches its end.
		owner.bridge.activity.videoPlaying = false;
		owner.bridge.activity.setContentView(owner.bridge.activity.rootView);
		owner.bridge.activity.webView.loadUrl("javascript:"
				+ owner.successCallback + "()");
	}
}
