/*
 * Pressing the in-game error dialog's button closes the browser; which button was pressed is not
 * checked.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.DialogInterface;

final class InGameClickListener implements DialogInterface.OnClickListener
{
	final InGameErrorRunnable owner;
	
	InGameClickListener(InGameErrorRunnable owner){
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		owner.client.browser.closeBrowser();
	}
}
