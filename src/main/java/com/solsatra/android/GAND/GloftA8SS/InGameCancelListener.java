/*
 * Cancelling the in-game error dialog, for example with the back key, closes the browser through
 * the owning client.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.DialogInterface;

final class InGameCancelListener implements DialogInterface.OnCancelListener
{
	final InGameErrorRunnable owner;
	
	InGameCancelListener(InGameErrorRunnable owner){
		this.owner = owner;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		owner.client.browser.closeBrowser();
	}
}
