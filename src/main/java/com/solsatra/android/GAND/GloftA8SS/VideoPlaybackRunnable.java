/*
 * Builds and starts a full-screen video screen on the UI thread for a video the page requested. It
 * swaps the activity's content for a new layout holding a VideoView. It shows a loading dialog
 * that the prepared, error and completion listeners each dismiss. When a button image was given,
 * it overlays a close button. Those listeners, the Back key listener and the close button all
 * reach the activity and the two page callback names through this runnable.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

final class VideoPlaybackRunnable implements Runnable {
	final WebBridge bridge;
	final String url;
	final String successCallback;
	final String failCallback;
	final Bitmap bitmap;

	VideoPlaybackRunnable(WebBridge bridge, String url, String successCallback, String failCallback, Bitmap bitmap) {
		this.bridge = bridge;
		this.url = url;
		this.successCallback = successCallback;
		this.failCallback = failCallback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Set first so that WebBridge.playVideo refuses a second video until one of the exit paths
		// clears the flag.
		bridge.activity.videoPlaying = true;

		bridge.activity.videoLayout = new RelativeLayout(bridge.context);
		bridge.activity.setContentView(bridge.activity.videoLayout);
		bridge.activity.videoView = new VideoView(bridge.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		bridge.activity.videoLayout.addView(bridge.activity.videoView, params);

		// progress (loading) dialog
		final ProgressDialog progressDialog = ProgressDialog.show(
				bridge.activity,
				null,
				bridge.activity
						.getString(bridge.activity.loadingTexts[IGPFreemiumActivity.langIndex]));
		// The loading text comes from loadingTexts at the current langIndex; the dialog is
		// cancelable so Back can close it.
		progressDialog.setCancelable(true);

		// no media controllers
		bridge.activity.videoView.setMediaController(null);
		bridge.activity.videoView.setVideoURI(Uri.parse(url));
		bridge.activity.videoView.requestFocus();

		bridge.activity.videoView
				.setOnPreparedListener(new VideoPreparedListener(this, progressDialog));

		bridge.activity.videoView
				.setOnErrorListener(new VideoErrorListener(this, progressDialog));

		bridge.activity.videoView
				.setOnCompletionListener(new VideoCompletionListener(this, progressDialog));
		
		bridge.activity.videoView.setOnKeyListener(new VideoKeyListener(this));

		if (bitmap != null) {
			ImageButton imageButton = new ImageButton(bridge.context);
			imageButton.setImageBitmap(bitmap);
			imageButton.setBackgroundColor(Color.TRANSPARENT);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			imageButton.setPadding(0, 0, 0, 0);
			// The button is a 70 dp square pinned to the top right; at a density of 2.0 that is
			// 140 pixels.
			int pixels = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 70, bridge.activity
							.getResources().getDisplayMetrics());
			params = new RelativeLayout.LayoutParams(pixels, pixels);

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bridge.activity.videoLayout.addView(imageButton, params);

			imageButton.setOnTouchListener(new CloseButtonTouchListener(this));
		}
	}
}
