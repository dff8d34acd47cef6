/*
 * Runnable that asks the pop-ups manager singleton to update itself.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class PopUpsUpdateRunnable implements Runnable
{
	public final void run()
	{
		PopUpsManager.GetInstance().update();
	}
}
