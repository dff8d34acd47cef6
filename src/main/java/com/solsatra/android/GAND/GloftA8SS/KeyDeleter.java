/*
 * Thread that asks each content provider in DataSharing.providerAuthorities to delete the rows
 * whose key equals the given key. A failure on one provider does not stop the rest.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.net.Uri;

final class KeyDeleter extends Thread {
	final String key;
	
	KeyDeleter(final String key) { super(); this.key = key; }
	
	@Override
	public void run() {
		// Holding the list's lock keeps size and get consistent while iterating, as far as other
		// users also lock the same list.
		synchronized (DataSharing.providerAuthorities) {
			int size = DataSharing.providerAuthorities.size();
			Uri contentProvider;
			for (int i = 0; i < size; i++) {
				contentProvider = Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/");
				try {
					DataSharing.context.getContentResolver().delete(contentProvider, "key='" + key + "'", null);
				} catch (Exception e) {
					/* Do nothing */
				}
			}
		}
	}
}
