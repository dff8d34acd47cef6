/*
 * Holds the device identifiers in static fields. init() reads them once from the system settings
 * and Build, using SUtils' context, and the getters only return the stored values. Every getter
 * returns "" until init() has run.
 */
package com.solsatra.android.GAND.GloftA8SS.GLUtils;

import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device identifiers that the game sends with its requests, read once by init().
 */
public class Device {

	private static String androidId = "";
	private static String serial = "";
	private static String hdidfv = "";

	public static void init() {
		String id = Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		androidId = id == null ? "" : id;
		serial = Build.SERIAL == null ? "" : Build.SERIAL;
		// Builds a name-based (MD5) UUID from the package name joined with the Android id. The
		// same package and id always give the same value, and no id is stored in clear form in
		// this field.
		hdidfv = UUID.nameUUIDFromBytes((SUtils.getContext().getPackageName() + androidId).getBytes()).toString();
	}

	public static String getAndroidId() {
		return androidId;
	}

	public static String getSerial() {
		return serial;
	}

	public static String getHDIDFV() {
		return hdidfv;
	}

	public static String getDeviceId() {
		return androidId;
	}
}
