/*
 * Background thread that spins until the keyguard no longer restricts input. It then posts
 * ResumeRunnable to the activity's UI thread to resume the video and the web view.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.KeyguardManager;
import android.content.Context;

final class KeyguardWaitThread extends Thread {
	final IGPFreemiumActivity activity;
	KeyguardWaitThread(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyguardManager km = ((KeyguardManager)(activity.getSystemService(Context.KEYGUARD_SERVICE)));
		while(km.inKeyguardRestrictedInputMode());
		activity.runOnUiThread(new ResumeRunnable(this));
	}
}
