/*
 * Background thread that writes one key/value pair through DataSharing.AddOrUpdate, at a content
 * URI built from the app's package name. It holds DataSharing.lock, so writers run one at a time.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.net.Uri;

final class KeyUpdateThread extends Thread {
	final String key;
	final String value;

	KeyUpdateThread(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		synchronized (DataSharing.lock) {
			DataSharing.AddOrUpdate(
					Uri.parse("content://" + DataSharing.context.getPackageName()
							+ ".KeyProvider/" + "key/"), key, value);
		}
	}
}
