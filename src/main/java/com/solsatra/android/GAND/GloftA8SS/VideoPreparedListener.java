/*
 * Once the video is prepared, closes the loading dialog if it is still showing and starts
 * playback, so the dialog covers only the wait.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlaybackRunnable owner;
	final ProgressDialog dialog;

	VideoPreparedListener(VideoPlaybackRunnable owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		owner.bridge.activity.videoView.start();
	}
}
