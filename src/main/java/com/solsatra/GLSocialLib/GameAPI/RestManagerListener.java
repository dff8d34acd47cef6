/*
 * Callback pair for a REST query: the response text on success, or an error string.
 */
package com.solsatra.GLSocialLib.GameAPI;

/**
 * Receives the outcome of a RestManager query on the UI thread.
 */
public interface RestManagerListener {

	public void onRestResponse(String data);

	public void onRestError(String error);
}
