/*
 * Watches the device angle and picks the requested landscape orientation. Normally it uses sensor
 * landscape; while Game.orientationLocked is set, it fixes one landscape side. It is enabled in
 * the constructor, and it does nothing while the system auto-rotate setting is off.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class ScreenOrientationListener extends OrientationEventListener {
	final Game			game;
	private int			lastOrientation				= 0;

	ScreenOrientationListener(Game gameRef, Context context) {
		super(context);
		this.game = gameRef;
		enable();
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (Game.glView == null) {
			return;
		}
		GL2JNILib.rawOrientation = orientation;
		// While orientationLocked is set, lastOrientation stops updating, so the lock below uses
		// the angle from before.
		if (!Game.orientationLocked
				&& orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			lastOrientation = orientation;
		}

		try {
			// If the setting cannot be read, the exception is ignored and rotation goes on as if
			// auto-rotate were on.
			if (Settings.System.getInt(game.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION) == 0)
				return;
		} catch (final Exception ignored) {
		}

		if (Game.orientationLocked) {
			// Example: an angle of 90 gives reverse landscape, and 300 or 30 gives landscape. With
			// no reading yet, lastOrientation is 0, which gives landscape.
			if (60 <= lastOrientation && lastOrientation < 240) {
				game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else if ((240 <= lastOrientation && lastOrientation <= 360)
					|| (lastOrientation >= 0 && lastOrientation < 60)) {
				game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		Game.lastOrientationLocked = Game.orientationLocked;
	}
}
