/*
 * Pressing the freemium error dialog's button exits the owning activity; the button index passed
 * in is ignored.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.DialogInterface;

final class FreemiumClickListener implements DialogInterface.OnClickListener
{
	final FreemiumErrorRunnable owner;
	
	FreemiumClickListener(FreemiumErrorRunnable owner){
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		owner.owner.activity.onExit();
	}
}
