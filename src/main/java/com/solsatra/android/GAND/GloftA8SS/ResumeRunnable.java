/*
 * Resumes the activity's media once the keyguard is gone; the video resumes only while
 * videoPlaying is set and a view exists.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class ResumeRunnable implements Runnable {
	final KeyguardWaitThread owner;

	ResumeRunnable(KeyguardWaitThread owner) {
		this.owner = owner;
	}

	@Override
	public void run ()
	{
		if (owner.activity.videoPlaying && owner.activity.videoView != null)
			try {
				owner.activity.videoView.resume ();
			} catch (Exception ignored) {
			}
		if (owner.activity.webView != null) {
			owner.activity.webView.onResume ();
			// resumeTimers restarts timers for all web views in the process; the page then
			// receives its own onResume call.
			owner.activity.webView.resumeTimers ();
			owner.activity.webView.loadUrl ("javascript:onResume()");
		}
	}
}
