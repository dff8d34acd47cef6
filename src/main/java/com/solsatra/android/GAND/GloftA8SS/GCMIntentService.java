/*
 * Turns incoming GCM push messages into notifications. onMessage drops pushes with no "id", ids
 * seen recently and everything while Prefs.isEnabled is false. It copies all extras into a JSON
 * object and picks a subject from "subject", then "title", then the app name. For a "type" and
 * "body" pair whose type is not blocked, it sets SimplifiedAndroidUtils' static icon, image and
 * sound fields. It then builds a launch intent, posts the notification and broadcasts the JSON
 * within the package. a(String) passes a non-empty string to SimplifiedAndroidUtils' token, native
 * and database calls.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftA8SS.PushNotification.Prefs;
import com.solsatra.android.GAND.GloftA8SS.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService
{
    /**
     * Static, so every instance of the service shares one duplicate-check list; the constructor
     * creates it only once.
     */
    static Vector<String> recentIds;
    
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
		if(recentIds == null)
			recentIds = new Vector<String>();
	}
	
	@Override
	protected final void a(){
	}

	@Override
	protected final void a(Context p_context)
	{
		// The boolean result is discarded.
		GCMRegistrar.isRegisteredOnServer(p_context);
	}

	@Override
	protected final void onMessage(Context p_context, Intent i)
	{
		Bundle bundle= i.getExtras();
		
		// An existing SUtils context is kept; this one is used only if none was set.
		if(SUtils.getContext() == null)
			SUtils.setContext(p_context);
		
		if(bundle!=null)
		{
		    // Pushes without an id, or already received ones, are ignored
		    try
		    {
		        String push_id = bundle.getString("id");
                if(push_id != null)
                {
                    if(recentIds.contains(push_id))
                    {
                        return;
                    }
                    else
                    {
                        // Holds at most 6 ids: when a seventh arrives the list is cleared and
                        // holds just that id, so an older id can then be delivered again.
                        if(recentIds.size() > 5)
                        {
                            recentIds.clear();
                        }
                        recentIds.add(push_id);
                    }
                }
                else
                {
                    return;
                }
		    }
		    catch(Exception e){}
			if ( !Prefs.isEnabled( p_context) ) 
			{  
                return;  
			} 
			Iterator<String> iterator =  bundle.keySet().iterator();

			JSONObject data = new JSONObject(); 
			String extra;
			while(iterator.hasNext()) 
			{  
				extra = iterator.next();

				try {
					// A value JSONObject rejects is skipped, and the rest of the keys are still
					// copied.
					data.put(extra, bundle.get(extra));
				} catch (Exception e) {

				}
			}			
			
			if(bundle!=null &&!bundle.isEmpty())
			{
				String subject = bundle.getString("subject"), 
				sender = bundle.getString("reply_to"), 
				title = bundle.getString("title"), 
				request = bundle.getString("type"),
				message = bundle.getString("body"),
				url = bundle.getString("url");
				if (subject==null || subject.length()==0 ) {
					if ( title!=null && title.length()>0 )
						subject = title;
					else
						subject = p_context.getString(R.string.app_name);
				}
				if ( request!=null && message!=null && !SimplifiedAndroidUtils.isTypeBlock(request) ) {
					// friend_id is added after the JSON copy, so getLaunchIntent and
					// generateNotification see it but the broadcast payload does not.
					if ( request.equals("play") && sender!=null )
						bundle.putString("friend_id", sender);		

		            // Each of the three static settings is reset when its key is absent, so values
		            // from an earlier push do not carry into this one.
		            if(bundle.containsKey("customIcon"))
		            {
		                SimplifiedAndroidUtils.hasCustomIcon = true;
		                SimplifiedAndroidUtils.customIcon = bundle.getString("customIcon");
		            }
		            else
		            {
		                SimplifiedAndroidUtils.hasCustomIcon = false;
		                SimplifiedAndroidUtils.customIcon = null;
		            }
		            
		            if(bundle.containsKey("image"))
		            {
		                SimplifiedAndroidUtils.hasImage = true;
		                SimplifiedAndroidUtils.imageUrl = bundle.getString("image");
		            }
		            else
		            {
		                SimplifiedAndroidUtils.hasImage = false;
		                SimplifiedAndroidUtils.imageUrl = null;
		            }
		            
		            if(bundle.containsKey("sound"))
		            {
		                SimplifiedAndroidUtils.hasCustomSound = true;
		                SimplifiedAndroidUtils.customSound = bundle.getString("sound");
		            }
		            else
		            {
		                SimplifiedAndroidUtils.hasCustomSound = false;
		                SimplifiedAndroidUtils.customSound = null;
		            }
		            
					Intent intent = SimplifiedAndroidUtils.getLaunchIntent(p_context, message, request, url, bundle);
					SimplifiedAndroidUtils.generateNotification(p_context, message, subject, request, intent, bundle);
					try
		            {
		                Intent intentToSendBroadcast = new Intent("com.solsatra.android.GAND.GloftA8SS_pushbroadcast");
		                // setPackage limits delivery to receivers in this app's own package.
		                intentToSendBroadcast.setPackage(getPackageName());
		                intentToSendBroadcast.putExtra("get_broadcast_push", data.toString());
		                sendBroadcast(intentToSendBroadcast);
		            }
		            catch(Exception e){}
				}
			}
		}
	}

	@Override
	protected final void a(String s)
	{
		// Null or empty strings are ignored, so none of the three calls runs for them.
		if(s != null && s.length() > 0)
		{
			SimplifiedAndroidUtils.setTokenReady();
			SimplifiedAndroidUtils.nativeSendRegistrationData(s);
			SimplifiedAndroidUtils.AddEndpointRecordToDB(s);
		}
	}
	@Override
	protected final boolean onRecoverableError(Context p_context, String p_errorId)
	{
		// Passes the base class's decision through unchanged.
		return super.onRecoverableError(p_context, p_errorId);
	}
	@Override
	public final void b()
	{
	}
}
