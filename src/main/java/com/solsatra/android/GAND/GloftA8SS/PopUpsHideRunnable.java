/*
 * Runnable that asks the pop-ups manager singleton to hide.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class PopUpsHideRunnable implements Runnable
{
	public final void run()
	{
		PopUpsManager.GetInstance().hide();
	}
}
