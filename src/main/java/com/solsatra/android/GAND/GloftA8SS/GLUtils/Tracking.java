/*
 * Native entry points into the engine's launch tracking; calling them before the engine library is
 * loaded throws UnsatisfiedLinkError.
 */
package com.solsatra.android.GAND.GloftA8SS.GLUtils;

/**
 * The engine's launch tracking: launches (by type) and the flags of what happened since, e.g. 1
 * when the game went to the background and 16 when it lost focus.
 */
public class Tracking {
	public static native void init();

	public static native void onLaunchGame(int type);

	public static native void setFlag(int flag);
}
