/*
 * Runs on the UI thread and moves the overlay cursor by the sum of the browser's two stick axes.
 * It then clamps the cursor so its centre stays on screen.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class JoystickRunnable implements Runnable
{
	final JoystickThread thread;
	
	JoystickRunnable(JoystickThread thread){
		this.thread = thread;
	}
	
	public final void run() {
		if (thread.browser.overlayView != null) 
		{
			// Each axis pair is summed and scaled by 10 px per tick; for example, X1 0.5 plus X2
			// 0.3 moves the cursor 8 px right.
			float mouseX = thread.browser.overlayView.getX() + (thread.browser.axisX1 + thread.browser.axisX2) * 10f;
			float mouseY = thread.browser.overlayView.getY() + (thread.browser.axisY1 + thread.browser.axisY2) * 10f;			
			   
			thread.browser.overlayView.setX(mouseX);
			thread.browser.overlayView.setY(mouseY);
			   
			/* Correct the position */
			if (mouseX > thread.browser.screenWidth - thread.browser.overlayView.getWidth()/2)
				thread.browser.overlayView.setX(thread.browser.screenWidth - thread.browser.overlayView.getWidth()/2);
			// The left edge may range from minus half the width to the screen width minus half the
			// width, so the centre can reach each screen edge but not pass it; the checks use the
			// unclamped value.
			if (mouseX < 0 - thread.browser.overlayView.getWidth()/2)
				thread.browser.overlayView.setX(0 - thread.browser.overlayView.getWidth()/2);
			if (mouseY > thread.browser.screenHeight - thread.browser.overlayView.getHeight()/2)
				thread.browser.overlayView.setY(thread.browser.screenHeight - thread.browser.overlayView.getHeight()/2);
			if (mouseY < 0 - thread.browser.overlayView.getHeight()/2)
				thread.browser.overlayView.setY(0 - thread.browser.overlayView.getHeight()/2); 
		}
	}
}
