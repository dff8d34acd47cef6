/*
 * Forwards each accelerometer reading to native code. The x and y axes are remapped to the current
 * display rotation, and every axis is scaled by the same negative factor. The rotation is read
 * from the WindowManager on each event, so a turn of the screen applies from the next sample.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;
import android.view.WindowManager;

final class AccelerometerListener implements SensorEventListener {
	final Game game;
	AccelerometerListener(Game game) {
		this.game = game;
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();

		// values are scaled to inverted units of g
		switch (rotation) {
		// Only x and y depend on rotation, and z is scaled the same way in every case. Example for
		// ROTATION_90 with values (0, 9.81, 0): the first argument is -9.81 × -0.101936795 ≈ 1.0
		// and the second is 0.
		case Surface.ROTATION_0:
			GL2JNILib.accelerometerEvent(event.values[0] *
					-0.101936795F, event.values[1] *
					-0.101936795F, event.values[2] *
					-0.101936795F);
			break;
		case Surface.ROTATION_90:
			GL2JNILib.accelerometerEvent(-event.values[1] *
					-0.101936795F, event.values[0] *
					-0.101936795F, event.values[2] *
					-0.101936795F);
			break;
		case Surface.ROTATION_180:
			GL2JNILib.accelerometerEvent(-event.values[0] *
					-0.101936795F, -event.values[1] *
					-0.101936795F, event.values[2] *
					-0.101936795F);
			break;
		case Surface.ROTATION_270:
			GL2JNILib.accelerometerEvent(event.values[1] *
					-0.101936795F, -event.values[0] *
					-0.101936795F, event.values[2] *
					-0.101936795F);
			break;
		}
	}
}
