/*
 * Writes one key/value pair to each registered shared-data authority in turn. It builds a content
 * URI ending in /key/ for each one and holds the authority list's monitor for the whole loop.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.net.Uri;

final class DataSharingThread extends Thread {
		final String key, value;
		
		DataSharingThread(String key, String value) 
		{
			this.key = key;
			this.value = value;
		}
		
		public final void run() 
		{
			synchronized(DataSharing.authorities)
			{
				for (int i = 0, l = DataSharing.authorities.size(); i < l; i++)
				{
					Uri uri = Uri.parse("content://" + DataSharing.authorities.get(i) + "/key/");
					
					DataSharing.AddOrUpdate(uri, key, value);
				}	
			}
		}
}
