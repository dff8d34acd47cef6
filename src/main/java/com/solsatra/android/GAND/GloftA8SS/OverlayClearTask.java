/*
 * Empties Game.splashLayout and sets it GONE so it takes no layout space; any exception, such as
 * from a missing layout, is swallowed.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.View;

final class OverlayClearTask implements Runnable {
	final Game game;
	OverlayClearTask(Game gameRef) {
		this.game = gameRef;
	}
	
	@Override
	public void run() {
		try {
			Game.splashLayout.removeAllViews();
	    	Game.splashLayout.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

}
