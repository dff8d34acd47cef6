package com.solsatra.android.GAND.GloftA8SS;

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
			// 0 is View.VISIBLE and 8 is View.GONE.
			int visibility = 0;
			boolean shouldShow = visible;
			
			if(!shouldShow) 
			{
				visibility = 8;
			}
			
			component.view.setVisibility(visibility);
			component.shown = shouldShow;
			
			// The bridge is told only when the resulting visibility differs from what the caller
			// expected.
			if(component.view.getVisibility() != this.expectedVisibility)
			{
				int viewState = 0;
				
				if(component.view.getVisibility() == 0)
				{
					viewState = PopUpsManager.ViewState.E_VS_VISIBLE.getValue();
				} else {
					viewState = PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
				}
				
				PopUpsBridgeClass.OnViewState(viewState);
			}
		} else {
			// A disabled component is always GONE, and this is reported only if GONE was not
			// expected.
			component.view.setVisibility(8);
			component.shown = false;
			
			if(8 != this.expectedVisibility)
			{
				PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());	
			}
		}
	}
}
