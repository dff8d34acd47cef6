/*
 * Builds the news URL by putting the last saved news index in place of LAST_ID, posts the solved
 * template to it, and saves the JSON reply with the false flag. A reply that does not parse is
 * dropped.
 */
package com.solsatra.android.GAND.GloftA8SS;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsFetchThread extends Thread 
{
	public final void run() 
	{		
		String lastIndex = InGameBrowser.getLastNewsIndex();
		String newsUrlAux = InGameBrowser.newsUrl.replace("LAST_ID", lastIndex);
		String solvedData = InGameBrowser.solveTemplate(InGameBrowser.template);
			
		String ret = InGameBrowser.postData(newsUrlAux, solvedData);
		
		try {
			// The empty-string prefix turns a null reply into the text null, which fails to parse
			// and is then ignored.
			JSONObject jsonResponse = new JSONObject("" + ret);
			InGameBrowser.saveJsonData(jsonResponse, false);
		} catch (JSONException e) {}
	}
}
