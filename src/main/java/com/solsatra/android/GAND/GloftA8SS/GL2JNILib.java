package com.solsatra.android.GAND.GloftA8SS;

/**
 * Bridge to the native engine: its natives, and the state and entries that the engine and the
 * Java side share.
 */
public class GL2JNILib {
}
