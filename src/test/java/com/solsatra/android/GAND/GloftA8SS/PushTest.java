/*
 * Sends push and registration broadcasts through the app as the push service would, then runs the
 * GCMIntentService that the GCM receiver asks to start, and checks what comes out: notifications
 * in Robolectric's NotificationManager, the package-local push broadcast, and the registration
 * token passed to the engine and saved. Pushes are dropped when they lack an id, repeat a recent
 * id, have a blocked type or arrive while pushes are disabled. setUp initialises
 * SimplifiedAndroidUtils with the application before any delivery.
 */
package com.solsatra.android.GAND.GloftA8SS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solsatra.android.GAND.GloftA8SS.PushNotification.Prefs;
import com.solsatra.android.GAND.GloftA8SS.PushNotification.SimplifiedAndroidUtils;

import enginestub.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes and registration tokens as the push service delivers them to GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Action of the broadcast sent for each accepted push; pushBroadcasts keeps only these.
	 */
	private static final String PUSHED = "com.solsatra.android.GAND.GloftA8SS_pushbroadcast";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// These statics outlive a test in the same JVM: clearing them starts each test with no ids
		// seen and no token.
		GCMIntentService.recentIds = null;
		SimplifiedAndroidUtils.tokenReady = false;
		SimplifiedAndroidUtils.Init(app);
	}

	/** The push service's broadcast reaches the GCM receiver, which starts the service with it. */
	private void deliver(String action, String... extras) {
		Intent intent = new Intent(action).addCategory(app.getPackageName());
		// Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		app.sendBroadcast(intent);
		// Runs the receiver, which asks for the service to be started; Robolectric only records
		// that start.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric does not run an IntentService's worker, so the test builds the service and
		// calls onHandleIntent on this thread.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	private void push(String... extras) {
		deliver("com.google.android.c2dm.intent.RECEIVE", extras);
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			titles.add(n.extras.getString(Notification.EXTRA_TITLE));
		// Sorted so the assertions do not depend on posting order.
		Collections.sort(titles);
		return titles;
	}

	private List<Intent> pushBroadcasts() {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (PUSHED.equals(i.getAction()))
				found.add(i);
		return found;
	}

	@Test
	public void pushBecomesNotificationAndBroadcast() throws Exception {
		push("id", "7", "type", "play", "body", "Race me", "subject", "Challenge", "reply_to", "friend9");
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Challenge", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Race me", n.extras.getString(Notification.EXTRA_TEXT));
		Intent launch = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Game.class.getName(), launch.getComponent().getClassName());
		// reply_to reaches the game as the friend_id extra.
		assertEquals("friend9", launch.getStringExtra("friend_id"));

		Intent sent = pushBroadcasts().get(0);
		// Limited to the app's own package.
		assertEquals(app.getPackageName(), sent.getPackage());
		JSONObject data = new JSONObject(sent.getStringExtra("get_broadcast_push"));
		assertEquals("Race me", data.getString("body"));
		assertEquals("friend9", data.getString("reply_to"));
	}

	@Test
	public void droppedPushes() {
		push("type", "news", "body", "no id");
		push("id", "1", "type", "news", "body", "b", "subject", "first");
		push("id", "1", "type", "news", "body", "b", "subject", "repeat");
		assertEquals(Arrays.asList("first"), titles());

		// Six ids are kept; the seventh new one empties the list, so id 1 passes again.
		for (int id = 2; id <= 7; id++)
			push("id", "" + id, "type", "news", "body", "b", "subject", "s" + id);
		push("id", "1", "type", "news", "body", "b", "subject", "again");
		push("id", "7", "type", "news", "body", "b", "subject", "repeat");
		// Eight: first, s2 to s7 and again. The second id 7 is dropped, so id 7 was kept after the
		// list was emptied.
		assertEquals(8, titles().size());
		assertTrue(titles().contains("again"));
		assertFalse(titles().contains("repeat"));

		app.getSharedPreferences(Prefs.NAME, 0).edit().putStringSet(Prefs.BLOCKED_TYPES, Collections.singleton("promo")).commit();
		push("id", "20", "type", "promo", "body", "b", "subject", "blocked");
		app.getSharedPreferences(Prefs.NAME, 0).edit().putBoolean(Prefs.ENABLED, false).commit();
		push("id", "21", "type", "news", "body", "b", "subject", "disabled");
		// Neither the blocked type nor the disabled setting gives a notification or a broadcast.
		assertEquals(8, titles().size());
		assertEquals(8, pushBroadcasts().size());
	}

	@Test
	public void titleFallsBackToTitleThenAppName() {
		push("id", "1", "type", "news", "body", "b", "title", "Box");
		// An empty subject counts as missing; with no title either, the app name is used.
		push("id", "2", "type", "news", "body", "b", "subject", "");
		assertEquals(2, titles().size());
		assertTrue(titles().containsAll(Arrays.asList("Box", app.getString(R.string.app_name))));
	}

	@Test
	public void registrationTokenReachesEngine() {
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "");
		// An empty registration id is not sent to the engine and does not set the flag.
		assertFalse(SimplifiedAndroidUtils.tokenReady);
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "token-1");
		assertEquals(Arrays.asList("nativeSendRegistrationData(token-1)"), Engine.named("nativeSendRegistrationData"));
		assertTrue(SimplifiedAndroidUtils.tokenReady);
		// The token is saved as a key of the ENDPOINTS preferences.
		assertTrue(app.getSharedPreferences(SimplifiedAndroidUtils.ENDPOINTS, 0).contains("token-1"));
	}
}
