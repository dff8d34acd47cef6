/*
 * Shows a Facebook game-request dialog, then closes itself. onCreate reads the "uids" and
 * "message" extras from the launching intent and passes them to sendGameRequestToFriends. That
 * method builds a requests web dialog on the active Session. The dialog's result goes to
 * FacebookAndroidGLSocialLib.ParseServerDialogResponse under the tag "sendGameRequestToFriends".
 * Dismissing the dialog finishes the activity.
 */
package com.facebook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.android.R;
import com.facebook.widget.WebDialog;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;

public class RequestActivity extends Activity 
{
	private WebDialog fbDialog;

	/**
	 * Needs an active Session: its application id and the session itself both come from
	 * Session.getActiveSession(), and p_uids is sent unchanged as the "to" recipient list.
	 */
	private void sendGameRequestToFriends(String p_uids, String p_message)
	{
		Bundle params = new Bundle();
		
	    params.putString("app_id", Session.getActiveSession().getApplicationId());
	    params.putString("message", p_message);
        params.putString("to", p_uids);

        fbDialog = (new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values, FacebookException error)
            {
            	FacebookAndroidGLSocialLib.ParseServerDialogResponse(values, error, "sendGameRequestToFriends");
            }
        }).build();
 
        // Without this listener the activity would stay open behind the game once the user closes
        // the dialog.
        fbDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				closeAcitivity();
			}
		});
        
        fbDialog.show();
	}
	
	/**
	 * Called from the dismiss listener, so fbDialog is already set when it runs; any exception
	 * from dismiss or finish is swallowed.
	 */
	public void closeAcitivity()
	{
		try
		{
			fbDialog.dismiss();
			finish();
		}catch(Exception e){}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.com_facebook_login_activity_layout);
    	
    	Intent intent 	 = getIntent();
        Bundle extras 	 = intent.getExtras();
        String uids 	 = extras.getString("uids");
        String message 	 = extras.getString("message");
        
        sendGameRequestToFriends(uids, message);
    }

	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		// The login layout reused as the content view has a progress bar, which is hidden whenever
		// the activity pauses.
		findViewById(R.id.com_facebook_login_activity_progress_bar).setVisibility(View.GONE);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}

}
