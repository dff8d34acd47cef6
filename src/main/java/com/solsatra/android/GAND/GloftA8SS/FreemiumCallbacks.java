/*
 * Callback contract for exiting, resuming or retrying the freemium flow.
 */
package com.solsatra.android.GAND.GloftA8SS;

public interface FreemiumCallbacks 
{
	public void onExit();

	public void onResume();

	public void onRetry();	
}
