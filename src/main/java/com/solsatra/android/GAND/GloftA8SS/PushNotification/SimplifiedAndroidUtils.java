/*
 * Builds and posts push notifications and records registration tokens. Callers set the custom
 * icon, sound and image statics before calling generateNotification. It resolves them to resources
 * or a downloaded bitmap, falling back to the app icon and the default sound. Each notification is
 * tagged with its push type and numbered from a counter, so pushes do not replace each other. The
 * context comes from Init when the game has run, and from SUtils otherwise.
 */
package com.solsatra.android.GAND.GloftA8SS.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftA8SS.Game;
import com.solsatra.android.GAND.GloftA8SS.R;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

/**
 * Push notifications: the shown notification, the player's blocked types, and the registration
 * token handed to the engine and kept in the endpoint records.
 */
public class SimplifiedAndroidUtils
{
	/**
	 * Set by GCMIntentService for each push it shows: whether it has a custom icon (a drawable
	 * name), a custom sound (a raw resource name) and an image (a URL).
	 */
	public static boolean hasCustomIcon, hasCustomSound, hasImage;
	public static String customIcon, customSound, imageUrl;
	
	public static final String CHANNEL_ID = "push";
	/** Preferences holding one record per registration token: the token and when it arrived. */
	public static final String ENDPOINTS = "PushEndpoints";
	
	/**
	 * The application context, so holding it in a static field does not keep an activity alive.
	 */
	static Context context;
	public static boolean tokenReady = false;
	private static int notificationId = 0;
	
	public static native void nativeSendRegistrationData(String token);
	
	public static void Init(Context c)
	{
		context = c.getApplicationContext();
	}
	
	/** A push service may run without the game; then the service's context is used. */
	private static Context context()
	{
		return context != null ? context : SUtils.getContext();
	}
	
	public static boolean isTypeBlock(String type)
	{
		// A type is blocked only if it is in the stored set. When no set is stored, the empty
		// default blocks nothing.
		return Prefs.get(context()).getStringSet(Prefs.BLOCKED_TYPES, Collections.<String>emptySet()).contains(type);
	}
	
	/** Opens the game with the push's extras. */
	public static Intent getLaunchIntent(Context c, String message, String type, String url, Bundle bundle)
	{
		Intent intent = new Intent(c, Game.class);
		// SINGLE_TOP delivers the push to a Game already on top instead of stacking a second one.
		// NEW_TASK is required when starting an activity from a non-activity context such as a
		// service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		return intent;
	}
	
	/** Each push gets its own notification, tagged with its type. */
	public static void generateNotification(Context c, String message, String subject, String type, Intent intent, Bundle bundle)
	{
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if(Build.VERSION.SDK_INT >= 26)
		{
			// From API 26 every notification must name a channel. Creating an existing channel
			// again does not reset the player's settings for it, so it is simply repeated for each
			// push.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, c.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(c, CHANNEL_ID);
		}
		else
			builder = new Notification.Builder(c);
		
		// The id also serves as the PendingIntent request code, so each notification keeps its own
		// extras. With one shared code, FLAG_UPDATE_CURRENT would overwrite an earlier push's
		// extras with a later push's.
		int id = ++notificationId;
		Resources res = c.getResources();
		// getIdentifier returns 0 for an unknown name. That falls back to the app icon here, and
		// to the default sound and vibration below.
		int icon = hasCustomIcon && customIcon != null ? res.getIdentifier(customIcon, "drawable", c.getPackageName()) : 0;
		int sound = hasCustomSound && customSound != null ? res.getIdentifier(customSound, "raw", c.getPackageName()) : 0;
		builder.setSmallIcon(icon != 0 ? icon : c.getApplicationInfo().icon)
			.setContentTitle(subject)
			.setContentText(message)
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(c, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		if(sound != 0)
			builder.setSound(Uri.parse("android.resource://" + c.getPackageName() + "/" + sound));
		else
			builder.setDefaults(Notification.DEFAULT_ALL);
		if(hasImage && imageUrl != null)
		{
			try
			{
				// Any failure to fetch or decode the image leaves a plain notification without the
				// big picture.
				InputStream in = new URL(imageUrl).openStream();
				Bitmap picture = BitmapFactory.decodeStream(in);
				in.close();
				if(picture != null)
					builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(message));
			}
			catch(Exception e){}
		}
		manager.notify(type, id, builder.build());
	}
	
	public static void setTokenReady()
	{
		tokenReady = true;
	}
	
	public static void AddEndpointRecordToDB(String token)
	{
		Context c = context();
		if(c != null)
			c.getSharedPreferences(ENDPOINTS, Context.MODE_PRIVATE).edit().putLong(token, System.currentTimeMillis()).apply();
	}
}
