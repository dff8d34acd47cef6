/*
 * Robolectric tests that drive GameAPIAndroidGLSocialLib as the engine would and check the native
 * calls it makes. The Engine stub records each native call as a string, together with its
 * arguments. api() drains that log and keeps only GameAPI and logout calls. answer() plays the
 * host by returning a result to the activity the bridge started. setUp resets the bridge's statics
 * and the Game's init flags and builds a fresh Game, so each test starts signed out.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.Person;
import com.solsatra.android.GAND.GloftA8SS.Game;
import com.solsatra.android.GAND.GloftA8SS.GameTimers;

import enginestub.Engine;
import serverstub.LoopbackServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The engine's calls into the bridge that Game creates, the host's activity results. */
@RunWith(RobolectricTestRunner.class)
public class GameAPITest {
	private ActivityController<Game> controller;
	private Game game;

	@After
	public void stopTimers() {
		// @After runs after every test, failed ones included, so the created game's timers are
		// always stopped.
		GameTimers.stop(game);
	}

	@Before
	public void setUp() throws Exception {
		// Static state survives between tests in one process, so it is cleared here to give each
		// test the same starting point.
		Game.glInitialized = false;
		// platformsInitialized is private, so it is reset through reflection; null is the receiver
		// because the field is static.
		Field platforms = Game.class.getDeclaredField("platformsInitialized");
		platforms.setAccessible(true);
		platforms.setBoolean(null, false);
		GameAPIAndroidGLSocialLib.mHelper = null;
		GameAPIAndroidGLSocialLib.mAchievementManager = null;
		GameAPIAndroidGLSocialLib.mLeadearboardManager = null;
		GameAPIAndroidGLSocialLib.SetRequestedClients(0);
		// The static list of visible people used by the friends tests starts empty.
		People.visible.clear();
		// create() runs only up to onCreate. The +1 test calls controller.visible() itself when it
		// needs a window.
		controller = Robolectric.buildActivity(Game.class).create();
		game = controller.get();
		// Runs the tasks posted to the main looper during creation, so setup work is finished
		// before the test body starts.
		idle();
	}

	private static void idle() {
		// Runs every task that is due on the main looper. The bridge's posted work happens only
		// when a test calls this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first argument of the last call api() returned. */
	private static Object lastArg;

	/** The bridge's calls into the engine since the last look. */
	private static List<String> api() {
		List<String> found = new ArrayList<String>();
		synchronized (Engine.class) {
			// calls and args are parallel lists, so index i of one matches index i of the other.
			for (int i = 0; i < Engine.calls.size(); i++) {
				String call = Engine.calls.get(i);
				// Other engine calls, such as those made by the game's own startup, are dropped,
				// so the assertions see only the bridge's results.
				if (call.startsWith("nativeGameAPI") || call.startsWith("nativeLogout")) {
					found.add(call);
					Object[] args = Engine.args.get(i);
					// Each kept call overwrites lastArg, so after a drain it holds the first
					// argument of the last kept call; lastData parses that argument as JSON.
					lastArg = args.length > 0 ? args[0] : null;
				}
			}
			// Clearing makes each api() call return only what happened since the previous one.
			// Tests call api() once on its own just to discard the sign-in calls.
			Engine.calls.clear();
			Engine.args.clear();
		}
		return found;
	}

	/** The host answers the activity the bridge started last, which must carry requestCode. */
	private Intent answer(int requestCode, int resultCode, Intent data) {
		// Takes the next unanswered start off the shadow's queue. If there is none, reading
		// requestCode fails the test.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		// receiveResult dispatches onActivityResult with the request code the intent was started
		// with, so the bridge sees the answer as if that activity had finished.
		shadowOf(game).receiveResult(started.intent, resultCode, data);
		idle();
		return started.intent;
	}

	private void signIn(int resultCode) {
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
		// The stub sign-in account: an id, a display name, an image URL and the auth token. The
		// assertions that follow read these values back.
		Intent account = new Intent().putExtra(GoogleApiClient.EXTRA_ID, "p1").putExtra(GoogleApiClient.EXTRA_NAME, "Ann")
				.putExtra(GoogleApiClient.EXTRA_IMAGE, "http://127.0.0.1/ann.png").putExtra(AccountManager.KEY_AUTHTOKEN, "tok");
		// InitGameAPI must have started an activity with FAILED_SIGN_IN as its request code;
		// resultCode decides whether sign-in succeeds.
		answer(GameAPIAndroidGLSocialLib.FAILED_SIGN_IN, resultCode, account);
	}

	@Test
	public void initSignsInThroughTheSignInActivityAndResult10001LogsOut() {
		signIn(Activity.RESULT_OK);
		// The empty text after true is the auth-change detail. A failed sign-in fills it with the
		// reason, as the next test shows.
		assertEquals(Arrays.asList("nativeGameAPINotifyLogginStat(true)", "nativeGameAPINotifyAuthChanges(true, )",
				"nativeGameAPIComplete()"), api());
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertEquals("tok", GameAPIAndroidGLSocialLib.GetAccessToken());

		GameAPIAndroidGLSocialLib.ShowAchievements();
		// Answering the achievements screen with 10001 completes the call, and then the bridge
		// logs out.
		answer(GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS, 10001, null);
		assertEquals(Arrays.asList("nativeGameAPIComplete()", "nativeLogoutGooglePlus()"), api());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void failedAndCanceledSignInAndCallsWithoutLogin() {
		GameAPIAndroidGLSocialLib.UnlockAchievement("a1");
		// Before any sign-in the helper is null, so the refusal carries a NullPointerException.
		// After a failed sign-in, the same calls carry IllegalStateException instead.
		assertTrue(api().get(0).startsWith("nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.NullPointerException"));

		// 10002 reports a failed login with the code in the auth-change reason. A cancel reports
		// no auth change and adds SetCanceled after Complete.
		signIn(10002);
		assertEquals(Arrays.asList("nativeGameAPINotifyLogginStat(false)",
				"nativeGameAPINotifyAuthChanges(true, SignInFailureReason(activityResultCode:10002))", "nativeGameAPIComplete()"), api());
		signIn(Activity.RESULT_CANCELED);
		assertEquals(Arrays.asList("nativeGameAPINotifyLogginStat(false)", "nativeGameAPIComplete()", "nativeGameAPISetCanceled()"), api());

		String refused = "nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.IllegalStateException";
		GameAPIAndroidGLSocialLib.UnlockAchievement("a1");
		GameAPIAndroidGLSocialLib.ResetAchievements();
		GameAPIAndroidGLSocialLib.SubmitScore("lb", 5);
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		List<String> calls = api();
		// Each of the four calls that need a connection reports exactly one refusal.
		assertEquals(4, calls.size());
		for (String call : calls)
			assertTrue(call, call.startsWith(refused));
		GameAPIAndroidGLSocialLib.GetPlayerID();
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 0, 0);
		GameAPIAndroidGLSocialLib.GetUserData("f1");
		// These four lookups refuse with a bare message that has no exception text.
		assertEquals(Collections.nCopies(4, "nativeGameAPIDidNotComplete(Not logged in!)"), api());
	}

	@Test
	public void achievementsUnlockIncrementAndShow() {
		signIn(Activity.RESULT_OK);
		api();
		GameAPIAndroidGLSocialLib.UnlockAchievement("a1");
		GameAPIAndroidGLSocialLib.IncrementAchievement("a2", 3);
		GameAPIAndroidGLSocialLib.ShowAchievements();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", answer(GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS, Activity.RESULT_OK, null).getAction());
		// One Complete each for the unlock, the increment and the answered achievements screen.
		assertEquals(Arrays.asList("nativeGameAPIComplete()", "nativeGameAPIComplete()", "nativeGameAPIComplete()"), api());
	}

	@Test
	public void leaderboardsSubmitShowOneAndShowAll() {
		signIn(Activity.RESULT_OK);
		api();
		GameAPIAndroidGLSocialLib.SubmitScore("lb", 50);
		GameAPIAndroidGLSocialLib.ShowLeadearboardWithId("lb");
		// A single leaderboard is passed as the leaderboardId extra; showing all leaderboards uses
		// the VIEW_LEADERBOARDS action instead.
		assertEquals("lb", answer(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD, Activity.RESULT_OK, null).getStringExtra("leaderboardId"));
		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", answer(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD, Activity.RESULT_OK, null).getAction());
		assertEquals(Arrays.asList("nativeGameAPIComplete()", "nativeGameAPIComplete()", "nativeGameAPIComplete()"), api());
	}

	@Test
	public void playerIdNameAvatarByClient() {
		signIn(Activity.RESULT_OK);
		api();
		GameAPIAndroidGLSocialLib.GetPlayerID();
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		// Requesting CLIENT_GAMES does not change the avatar URL: it is still the account's image.
		GameAPIAndroidGLSocialLib.SetRequestedClients(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		String data = "nativeGameAPICompleteWithData(";
		assertEquals(Arrays.asList(data + "p1, false, null)", data + "Ann, false, null)", data + "http://127.0.0.1/ann.png, false, null)",
				data + "http://127.0.0.1/ann.png, false, null)"), api());
		// A player without an icon image.
		GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient().account().remove(GoogleApiClient.EXTRA_IMAGE);
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(No Avatar could be retrieved)"), api());

		// With no clients requested, every lookup fails. ID and avatar report that neither client
		// is connected, while friends, user data, wall posts and requests report the missing Plus
		// client.
		GameAPIAndroidGLSocialLib.SetRequestedClients(0);
		GameAPIAndroidGLSocialLib.GetPlayerID();
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 0, 0);
		GameAPIAndroidGLSocialLib.GetUserData("f1");
		GameAPIAndroidGLSocialLib.PostToWall("m", null, null, null);
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("f1", "m", null);
		String none = "nativeGameAPIDidNotComplete(No Game Client & No Plus Client connected)";
		String noPlus = "nativeGameAPIDidNotComplete(No Plus Client)";
		assertEquals(Arrays.asList(none, none, noPlus, noPlus, noPlus, noPlus), api());
	}

	private static JSONArray lastData() throws Exception {
		assertEquals(1, api().size());
		return new JSONArray((String) lastArg);
	}

	@Test
	public void friendsPageAfterPageAndUserDataForIds() throws Exception {
		for (int i = 0; i < 45; i++)
			People.visible.add(new Person("f" + i, "Friend " + i, i == 3 ? "http://127.0.0.1/f3.png" : null));
		signIn(Activity.RESULT_OK);
		api();
		GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 50, 10);
		// Runs the posted page loads. The test then expects exactly one data call holding all 45
		// friends in list order.
		idle();
		JSONArray friends = lastData();
		assertEquals(45, friends.length());
		assertEquals("f44", friends.getJSONObject(44).getString("id"));
		assertEquals("http://127.0.0.1/f3.png", friends.getJSONObject(3).getString("picture"));

		// The unknown id zz is skipped and the others come back in the order asked for, so the
		// result has two entries.
		GameAPIAndroidGLSocialLib.GetUserData("f40,zz,f2");
		idle();
		JSONArray users = lastData();
		assertEquals("f40", users.getJSONObject(0).getString("id"));
		assertEquals("Friend 2", users.getJSONObject(1).getString("name"));
		assertEquals(2, users.length());
	}

	@Test
	public void friendsFailedPageAfterEarlierPagesOrBeforeAny() {
		for (int i = 0; i < 45; i++)
			People.visible.add(new Person("f" + i, "Friend " + i, null));
		signIn(Activity.RESULT_OK);
		api();
		GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 50, 10);
		// Only the first posted task runs before the games client is removed, so a later page
		// fails. The whole request then reports a single failure and no data.
		shadowOf(Looper.getMainLooper()).runOneTask();
		GameAPIAndroidGLSocialLib.GetGameHelper().removeClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
		idle();
		List<String> calls = api();
		assertEquals(1, calls.size());
		assertTrue(calls.get(0), calls.get(0).startsWith("nativeGameAPIDidNotComplete(LoadVisible Failed:Status{"));

		GameAPIAndroidGLSocialLib.GetGameHelper().addClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
		// Re-adding the client and initialising again logs in before the second case, where the
		// client is removed before any page has loaded.
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
		assertTrue(api().contains("nativeGameAPINotifyLogginStat(true)"));
		GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 50, 10);
		GameAPIAndroidGLSocialLib.GetGameHelper().removeClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
		idle();
		calls = api();
		assertEquals(1, calls.size());
		assertTrue(calls.get(0), calls.get(0).startsWith("nativeGameAPIDidNotComplete(LoadVisible Failed:Status{"));
	}

	@Test
	public void requestsPostsAndPhotosMapEachResultCode() throws Exception {
		signIn(Activity.RESULT_OK);
		api();
		// An empty id list and a missing photo file are both refused at once, without starting any
		// activity.
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("", "m", null);
		GameAPIAndroidGLSocialLib.PostPhotoToWall("/nonexistent.png", "m");
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(You didn't select any user to get your invitation!)",
				"nativeGameAPIDidNotComplete(File not found!)"), api());

		// Ids and names are comma-separated. EXTRA_TEXT carries the message, a blank line and then
		// a link.
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("f1,f2", "Join", "A,B");
		Intent request = answer(GameAPIAndroidGLSocialLib.POST_ON_PAGE, Activity.RESULT_OK, null);
		assertTrue(request.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join\n\nhttp"));
		assertEquals(Arrays.asList("f1", "f2"), request.getStringArrayListExtra("com.google.android.apps.plus.RECIPIENT_IDS"));
		// Fewer names than ids.
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("f1,f2", "Join", "A");
		assertEquals(Arrays.asList("f1", "f2"), answer(GameAPIAndroidGLSocialLib.POST_ON_PAGE, Activity.RESULT_OK, null).getStringArrayListExtra("com.google.android.apps.plus.RECIPIENT_IDS"));
		// A real temp file passes the file check that /nonexistent.png failed, and its .png
		// extension gives the image/png type.
		File photo = File.createTempFile("photo", ".png");
		GameAPIAndroidGLSocialLib.PostPhotoToWall(photo.getPath(), "pic");
		assertEquals("image/png", answer(GameAPIAndroidGLSocialLib.POST_ON_PAGE, 10002, null).getType());
		// These codes account for the last five expected calls: 10007 gives the send-request
		// failure, a cancel gives SetCanceled followed by USER CANCELED, 10006 gives the network
		// failure, and any other code such as 5 gives the unknown error.
		int[] codes = { 10007, Activity.RESULT_CANCELED, 10006, 5 };
		for (int code : codes) {
			GameAPIAndroidGLSocialLib.PostToWall("Hi", "l", "", "deep");
			answer(GameAPIAndroidGLSocialLib.POST_ON_PAGE, code, null);
		}
		String no = "nativeGameAPIDidNotComplete(";
		assertEquals(Arrays.asList("nativeGameAPIComplete()", "nativeGameAPIComplete()", no + "RESULT_SIGN_IN_FAILED!)", no + "RESULT_SEND_REQUEST_FAILED!)",
				"nativeGameAPISetCanceled()", no + "USER CANCELED!)", no + "RESULT_NETWORK_FAILURE!)", no + "UNKNOWN_ERROR!)"), api());
	}

	@Test
	public void plusOneButtonShownClickedAndHidden() {
		signIn(Activity.RESULT_OK);
		api();
		// Attaching the activity to a window is required for the isAttachedToWindow check below.
		controller.visible();
		RelativeLayout overlay = GameAPIAndroidGLSocialLib.sFrameLayout;
		View button = GameAPIAndroidGLSocialLib.s_instance.getPlusOneButton();
		// The second number after the URL, 7, becomes the button's top margin.
		GameAPIAndroidGLSocialLib.ShowPlusOneButton("http://127.0.0.1/app", 5, 7, 0, 0);
		assertTrue(overlay.indexOfChild(button) >= 0);
		assertTrue(button.isAttachedToWindow());
		assertEquals(7, ((RelativeLayout.LayoutParams) button.getLayoutParams()).topMargin);
		// The click starts the +1 activity with the URL as an extra, and its OK answer makes the
		// bridge report DidPlusOneButton.
		button.performClick();
		assertEquals("http://127.0.0.1/app", answer(GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE, Activity.RESULT_OK, null).getStringExtra("url"));
		assertEquals(Arrays.asList("nativeGameAPIDidPlusOneButton()"), api());
		GameAPIAndroidGLSocialLib.HidePlusOneButton();
		assertEquals(-1, overlay.indexOfChild(button));
	}

	private List<String> reset(LoopbackServer server) throws Exception {
		// Points the reset request at the loopback server.
		AchievementManager.sRestUrl = server.url() + "/achievements";
		GameAPIAndroidGLSocialLib.ResetAchievements();
		List<String> calls = api();
		// Polls up to 250 times at 20 ms intervals, about 5 seconds in all, because the reset's
		// answer arrives asynchronously and reaches the engine only once the looper runs.
		for (int i = 0; i < 250 && calls.isEmpty(); i++) {
			Thread.sleep(20);
			idle();
			calls = api();
		}
		return calls;
	}

	@Test
	public void resetAchievementsAnswersWithTheRestBodyOrRestError() throws Exception {
		signIn(Activity.RESULT_OK);
		api();
		File root = Files.createTempDirectory("rest").toFile();
		try (LoopbackServer server = new LoopbackServer(root)) {
			// With nothing stored for the reset path yet, the reset fails with the bridge's rest
			// error message.
			assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(Rest Error:Server could not be reached. Please Try again)"), reset(server));
			// Longer than the 4,096-byte buffer, and sent without a length.
			String body = "{\"kind\":\"" + "x".repeat(13490) + "\"}";
			// The body is stored with the .chunked suffix; the request log below shows that the
			// bridge asked for the plain reset path.
			server.put("/achievements/reset.chunked", body);
			assertEquals(Arrays.asList("nativeGameAPICompleteWithData(" + body + ", false, null)"), reset(server));
			// Index 1 is the second request, the one that received the body; the first was the
			// failed attempt.
			assertEquals("GET /achievements/reset", server.requests.get(1).toString());
		}
	}
}
