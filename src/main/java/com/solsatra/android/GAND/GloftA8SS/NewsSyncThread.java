/*
 * Makes the same request as the news fetch, but against the sync URL, and saves the JSON reply
 * with the true flag. A null reply becomes the text null through the empty-string prefix, fails to
 * parse and is ignored.
 */
package com.solsatra.android.GAND.GloftA8SS;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsSyncThread extends Thread {
	
	public final void run() 
	{	
		String lastIndex = InGameBrowser.getLastNewsIndex();
		String newsUrlAux = InGameBrowser.newsSyncUrl.replace("LAST_ID", lastIndex);
		String solvedData = InGameBrowser.solveTemplate(InGameBrowser.template);
			
		String ret = InGameBrowser.postData(newsUrlAux, solvedData);
		
		try {
			JSONObject jsonResponse = new JSONObject("" + ret);
			InGameBrowser.saveJsonData(jsonResponse, true);
		} catch (JSONException e) {}
	}
}
