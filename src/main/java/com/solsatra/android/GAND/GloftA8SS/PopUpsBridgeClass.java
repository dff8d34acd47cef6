/*
 * The engine calls these static entry points from its own thread. Each one wraps its work in a
 * runnable and posts it to the game's UI thread, where PopUpsManager owns the single pop-up.
 * ShowError is the only one that blocks: it waits on a FutureTask and returns whether a result
 * came back.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.util.concurrent.FutureTask;

/**
 * The engine's side of the pop-ups: its calls come in on its own thread and are posted to the
 * game's UI thread; visibility changes go back through OnViewState.
 */
public class PopUpsBridgeClass
{
	public static native void OnViewState(int viewState);
	
	/** Shows the page over the game at the bounds once it has loaded. */
	public static void ShowPopUp(final String url, final int top, final int left, final int bottom, final int right)
	{
		Game.instance.runOnUiThread(new Runnable() {
			public void run()
			{
				PopUpsManager.GetInstance().show(url, top, left, bottom, right);
			}
		});
	}
	
	public static void HidePopUp()
	{
		Game.instance.runOnUiThread(new PopUpsHideRunnable());
	}
	
	public static void UpdatePopUp()
	{
		Game.instance.runOnUiThread(new PopUpsUpdateRunnable());
	}
	
	/** A disabled pop-up (not loaded, or failed) stays hidden. */
	public static void SetPopUpVisible(boolean visible)
	{
		PopUpsViewComponent component = PopUpsManager.GetInstance().component;
		// With no pop-up there is nothing to show or hide, so the call is dropped. The view's
		// current visibility is read here and passed along with the request.
		if(component != null)
			Game.instance.runOnUiThread(new PopUpsViewStateRunnable(component, visible, component.view.getVisibility()));
	}
	
	public static void ShowProgressDialog(boolean visible, String message)
	{
		Game.instance.runOnUiThread(new PopUpsProgressRunnable(PopUpsManager.GetInstance(), visible, message));
	}
	
	/** Waits for the error pop-up; true when it is shown. */
	public static boolean ShowError(String text, String detail)
	{
		FutureTask<Object> task = new FutureTask<Object>(new PopUpsErrorCallable(text, detail));
		Game.instance.runOnUiThread(task);
		try
		{
			// A null result gives false. So does an interruption or an exception thrown by the
			// callable.
			return task.get() != null;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
