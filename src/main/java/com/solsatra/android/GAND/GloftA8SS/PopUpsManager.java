/*
 * Owns one web-view pop-up at a time over the game activity, along with a progress dialog and
 * error alerts. show replaces any current pop-up, sizes and places it from its bounds, adds it to
 * the activity's content and starts loading. hide first detaches the old component's client so
 * late page events are ignored, then reports the pop-up hidden and removes and destroys the view.
 * GetInstance rebuilds the singleton whenever Game.instance changes, so it does not return a
 * manager bound to an older activity.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the pop-up shown over the game, its progress dialog and error pop-ups. Every method runs
 * on the UI thread; PopUpsBridgeClass posts the engine's calls there.
 */
final class PopUpsManager
{
	/** The visibility values the engine receives through PopUpsBridgeClass.OnViewState. */
	enum ViewState
	{
		E_VS_VISIBLE(0),
		E_VS_INVISIBLE(1);
		
		private final int value;
		
		ViewState(int value)
		{
			this.value = value;
		}
		
		int getValue()
		{
			return value;
		}
	}
	
	private static PopUpsManager instance;
	
	Context context;
	ProgressDialog progressDialog;
	PopUpsViewComponent component;
	
	/**
	 * The manager belongs to the running game activity; a new activity gets a new manager.
	 */
	static PopUpsManager GetInstance()
	{
		// The check is by identity, so a recreated activity gets a fresh manager even though the
		// old one is still stored.
		if(instance == null || instance.context != Game.instance)
		{
			instance = new PopUpsManager();
			instance.context = Game.instance;
		}
		return instance;
	}
	
	/**
	 * Replaces any pop-up with a new one over the game at its bounds. It stays hidden until its
	 * page has loaded.
	 */
	void show(String url, int top, int left, int bottom, int right)
	{
		// Hiding first keeps at most one pop-up attached, and the engine is told that the previous
		// one went invisible.
		hide();
		component = new PopUpsViewComponent(context, url, top, left, bottom, right);
		PopUpBounds b = component.bounds;
		// The activity's content is a FrameLayout: margins place the pop-up.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(b.right - b.left, b.bottom - b.top);
		params.leftMargin = b.left;
		params.topMargin = b.top;
		Game.instance.addContentView(component.view, params);
		component.load();
	}
	
	/**
	 * Hides and removes the pop-up; the engine hears of it if it was visible.
	 */
	void hide()
	{
		if(component == null)
			return;
		PopUpsViewComponent c = component;
		// The field and the client are cleared before anything else. Events from the dying view's
		// pending load then fail the client checks in PopUpsViewComponent and change nothing.
		component = null;
		c.client = null;
		// This runs directly rather than being posted, because hide already runs on the UI thread
		// and the view is destroyed two lines later.
		new PopUpsViewStateRunnable(c, false, c.view.getVisibility()).run();
		((ViewGroup) c.view.getParent()).removeView(c.view);
		c.view.destroy();
	}
	
	/**
	 * Loads the pop-up's page again; it keeps its visibility until the new page has loaded.
	 */
	void update()
	{
		if(component != null)
			component.load();
	}
	
	/**
	 * Shows an error pop-up with the text as title and the detail as message, closed by its
	 * button (or by back when cancelable). Returns the dialog, or null when there is no game.
	 */
	Object createError(boolean cancelable, String text, String detail)
	{
		if(context == null)
			return null;
		AlertDialog dialog = new AlertDialog.Builder(context)
			.setTitle(text)
			.setMessage(detail)
			.setCancelable(cancelable)
			.setPositiveButton(android.R.string.ok, null)
			.create();
		dialog.show();
		return dialog;
	}
}
