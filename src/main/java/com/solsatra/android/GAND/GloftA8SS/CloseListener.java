/*
 * Callback contract with a single no-argument method to run on close.
 */
package com.solsatra.android.GAND.GloftA8SS;

public interface CloseListener {

	void onClose();	
}
