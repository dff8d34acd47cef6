/*
 * Applies a visibility to a pop-up view component on the UI thread and records whether it is
 * shown. When the resulting state differs from what the caller expected, it reports that state
 * through the bridge.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.View;

final class PopUpsViewStateRunnable implements Runnable
{	
	final PopUpsViewComponent component;
	final boolean visible;
	final int expectedVisibility;
	
	PopUpsViewStateRunnable(PopUpsViewComponent component, boolean visible, int expectedVisibility)
	{
		this.component = component;
		this.visible = visible;
		this.expectedVisibility = expectedVisibility;
	}
	
	public final void run()
	{
		if(component.enabled) 
		{
			int visibility = View.VISIBLE;
			
			if(!visible) 
			{
				visibility = View.GONE;
			}
			
			component.view.setVisibility(visibility);
			component.shown = visible;
			
			// The bridge hears only about mismatches; for example, asking to show the view while
			// expecting GONE reports visible.
			if(component.view.getVisibility() != this.expectedVisibility)
			{
				int viewState = 0;
				
				if(component.view.getVisibility() == View.VISIBLE)
				{
					viewState = PopUpsManager.ViewState.E_VS_VISIBLE.getValue();
				} else {
					viewState = PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
				}
				
				PopUpsBridgeClass.OnViewState(viewState);
			}
		} else {
			// A disabled component is hidden whatever was asked, and it reports invisible unless
			// GONE was expected.
			component.view.setVisibility(View.GONE);
			component.shown = false;
			
			if(View.GONE != this.expectedVisibility)
			{
				PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());	
			}
		}
	}
}
