/*
 * A broadcast receiver that re-reads the connection type whenever a broadcast arrives and stores
 * it in a static field, which other code reads.
 */
package com.solsatra.android.GAND.GloftA8SS.GLUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the current connection type (SUtils.CONNECTION_*) up to date while it is registered.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
	public static boolean registered = false;
	/**
	 * Stays CONNECTION_NONE until the first broadcast arrives or setConnectionType is called.
	 */
	public static int connectionType = SUtils.CONNECTION_NONE;

	public static void setConnectionType(int type) {
		connectionType = type;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's extras are ignored and the state is queried again, so any broadcast this
		// receiver gets refreshes the value.
		setConnectionType(SUtils.CheckConnectionType());
	}
}
