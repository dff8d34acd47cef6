/*
 * Wraps a pop-up error request as a Callable that returns whatever the manager singleton's
 * createError gives, with its flag set to true.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.util.concurrent.Callable;

final class PopUpsErrorCallable implements Callable
{	
	final String text;
	final String detail;
	
	PopUpsErrorCallable(String text, String detail)
	{
		this.text = text;
		this.detail = detail;
	}
	
	public final Object call()
	{
		return PopUpsManager.GetInstance().createError(true, text, detail);
	}
}
