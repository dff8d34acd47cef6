/*
 * Keeps one listener, registered with TelephonyManager for call-state changes, and mirrors "is
 * ringing" in a static flag. Listen creates and registers the listener. Stop unregisters it and
 * clears the flag, and the static queries report both. Listen must run before IsRinging can become
 * true.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's call state, so the game is not resumed while a call is ringing.
 */
final class GamePhoneStateListener extends PhoneStateListener {
	private static GamePhoneStateListener instance;
	private static boolean ringing = false;
	private final TelephonyManager manager;

	private GamePhoneStateListener(TelephonyManager manager) {
		this.manager = manager;
	}

	static void Listen(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Listen replaces the stored instance without unregistering an earlier one, so Stop only
		// stops the listener from the last call to Listen.
		instance = new GamePhoneStateListener(tm);
		tm.listen(instance, PhoneStateListener.LISTEN_CALL_STATE);
	}

	static void Stop() {
		if (instance != null) {
			instance.manager.listen(instance, PhoneStateListener.LISTEN_NONE);
			instance = null;
		}
		// Cleared even when no listener exists, so a ring that was seen before Stop cannot block a
		// resume after it.
		ringing = false;
	}

	static boolean HasInstance() {
		return instance != null;
	}

	static boolean IsRinging() {
		return ringing;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// True only while ringing. Both an answered call (OFFHOOK) and IDLE set it to false.
		ringing = state == TelephonyManager.CALL_STATE_RINGING;
	}
}
