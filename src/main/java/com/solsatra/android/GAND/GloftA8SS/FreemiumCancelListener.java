/*
 * When the freemium error dialog is cancelled, for example with the back key, the owning activity
 * exits.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.DialogInterface;

final class FreemiumCancelListener implements DialogInterface.OnCancelListener
{
	final FreemiumErrorRunnable owner;
	
	FreemiumCancelListener(FreemiumErrorRunnable owner){
		this.owner = owner;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		owner.owner.activity.onExit();
	}
}
