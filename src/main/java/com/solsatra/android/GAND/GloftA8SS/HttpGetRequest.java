/*
 * Sends one GET request to the given URL on whatever thread runs it, discarding the response and
 * swallowing every exception.
 */
package com.solsatra.android.GAND.GloftA8SS;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpGetRequest implements Runnable {
	final String url;
	HttpGetRequest(final String url) { this.url = url; }
	
	@Override
	public void run() {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			httpclient.execute(httpget);
			// The response body is never read; the client's connections are released here after
			// execute returns.
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {} // do nothing
	}
}
