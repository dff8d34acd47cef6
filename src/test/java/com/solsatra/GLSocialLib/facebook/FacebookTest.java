/*
 * Drives FacebookAndroidGLSocialLib's static entry points inside a Robolectric Game activity, then
 * checks what reached the engine in the Engine record and what landed on the Graph server. Each
 * test logs in through login, which finds the authorize activity Game started, answers it with a
 * chosen result code and drains the main looper. Later entry points queue requests that complete
 * only when idle() runs the looper. data and errors read the engine calls back, and setUp resets
 * the static session, Graph, refresh flag and Engine record so no test sees another's state.
 */
package com.solsatra.GLSocialLib.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.Graph;
import com.facebook.RequestActivity;
import com.facebook.Session;
import com.solsatra.android.GAND.GloftA8SS.Game;
import com.solsatra.android.GAND.GloftA8SS.GameTimers;

import enginestub.Engine;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The engine's entries after a login the host answers, read from the engine's record. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Built fresh in each setUp; stopTimers hands the same instance to GameTimers.stop.
     */
    private Game game;

    @After
    public void stopTimers() {
        // Stops the timers tied to this activity so they cannot fire into later tests.
        GameTimers.stop(game);
    }

    @Before
    public void setUp() {
        // These are statics that outlive a test: the active session, the recorded Graph, and the
        // refresh flag that RefreshPermissions must leave false.
        Session.setActiveSession(null);
        Graph.clear();
        FacebookAndroidGLSocialLib.s_isRefreshRequest = false;
        game = Robolectric.buildActivity(Game.class).setup().get();
        // Game makes its bridge once per process; point the bridge at this test's activity.
        new FacebookAndroidGLSocialLib(game, game);
        // Cleared after the activity is built, so the init calls made while building Game are not
        // counted in later assertions.
        Engine.calls.clear();
        Engine.args.clear();
    }

    /** Logs in; the host answers the login activity, and the result comes back through Game. */
    private void login(String permissions, int result) {
        FacebookAndroidGLSocialLib.Login("4242", permissions);
        IntentForResult started;
        // Game may start other activities for a result first; they are skipped until the one
        // carrying the session's authorize request code.
        do {
            started = shadowOf(game).getNextStartedActivityForResult();
        } while (started.requestCode != Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE);
        // The requested permissions travel in the "scope" extra as the same comma-separated
        // string.
        assertEquals(permissions, started.intent.getStringExtra("scope"));
        // The returned Intent is empty, so only the code decides: RESULT_OK opens the session,
        // RESULT_CANCELED reports "Log in attempt aborted."
        shadowOf(game).receiveResult(started.intent, result, new Intent());
        // The result handling posts to the main looper, so it must be drained before any
        // assertion.
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, where posted requests and their callbacks
        // complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data the engine was last given. */
    private static String data() {
        // Calls and args are parallel lists; this walks back from the newest call to the latest
        // nativeOnFBDataLoad. If there is none, i reaches -1 and get throws.
        int i = Engine.calls.size() - 1;
        while (!Engine.calls.get(i).startsWith("nativeOnFBDataLoad(")) {
            i--;
        }
        // The same index in args gives that call's arguments; the first one is the payload string.
        return (String) Engine.args.get(i)[0];
    }

    private static List<String> errors() {
        return Engine.named("nativeOnFBFailWithError");
    }

    @Test
    public void sessionOpensOnlyWhenTheLoginReturnsOk() {
        // A canceled login gives exactly one error, no completion and no access token.
        login("public_profile", Activity.RESULT_CANCELED);
        assertEquals(Arrays.asList("nativeOnFBFailWithError(Log in attempt aborted.)"), errors());
        assertTrue(Engine.named("nativeOnFBComplete").isEmpty());
        assertNull(FacebookAndroidGLSocialLib.getAccessToken());

        // A second login in the same test succeeds, and the session lists the permissions in the
        // order requested.
        login("public_profile,publish_actions", Activity.RESULT_OK);
        assertEquals(1, Engine.named("nativeOnFBComplete").size());
        assertNotNull(FacebookAndroidGLSocialLib.getAccessToken());
        assertEquals(Arrays.asList("public_profile", "publish_actions"), Session.getActiveSession().getPermissions());
        assertEquals("4242", Session.getActiveSession().getApplicationId());
    }

    @Test
    public void wallPostPhotoAndOpenGraphAction() throws Exception {
        login("publish_actions", Activity.RESULT_OK);
        FacebookAndroidGLSocialLib.PostToWallWithoutDialog("hi", "http://l", "T", "http://p", "D", "Quest");
        // An empty game name falls back to the fixed caption.
        FacebookAndroidGLSocialLib.PostToWallWithoutDialog("again", "http://l", "T", "http://p", "D", "");
        // Both posts complete only here; the feed keeps posting order, so index 0 is "Quest" and
        // index 1 the fallback.
        idle();
        List<JSONObject> feed = Graph.list("me/feed");
        assertEquals("Quest", feed.get(0).getString("caption"));
        assertEquals("4242", feed.get(0).getString("app_id"));
        assertEquals("by Solsatra", feed.get(1).getString("caption"));
        // data() holds the reply to the last completed request, here the second post, so its id
        // matches feed.get(1).
        assertEquals(feed.get(1).getString("id"), new JSONObject(data()).getString("id"));

        FacebookAndroidGLSocialLib.PostPhotoToWall("my pic", new byte[] {1, 2, 3});
        idle();
        assertEquals("my pic", Graph.list("me/photos").get(0).getString("message"));
        assertEquals(Graph.list("me/photos").get(0).getString("id"), new JSONObject(data()).getString("id"));

        // The action is stored under "namespace:action", here me/game:beat, with the object URL
        // under the object type key "level".
        FacebookAndroidGLSocialLib.PostOpenGraphAction("level", "http://o/1", "game", "beat");
        idle();
        assertEquals("http://o/1", Graph.list("me/game:beat").get(0).getString("level"));
        // Four data loads: the two wall posts, the photo and the action.
        assertEquals(4, Engine.named("nativeOnFBDataLoad").size());
        assertTrue(errors().isEmpty());
    }

    @Test
    public void scoreIsPostedAndDeleted() throws Exception {
        login("publish_actions", Activity.RESULT_OK);
        FacebookAndroidGLSocialLib.PostScore(1500);
        idle();
        assertEquals(1500, Graph.list("me/scores").get(0).getInt("score"));
        assertTrue(new JSONObject(data()).has("id"));

        FacebookAndroidGLSocialLib.DeleteScore();
        idle();
        assertTrue(Graph.list("me/scores").isEmpty());
        // After the delete, me/scores is empty and the engine gets {"success": true}.
        assertTrue(new JSONObject(data()).getBoolean("success"));
    }

    @Test
    public void achievementsAreGrantedReadAndDeleted() throws Exception {
        login("publish_actions", Activity.RESULT_OK);
        FacebookAndroidGLSocialLib.GotAchievement("http://a/1");
        FacebookAndroidGLSocialLib.GotAchievement("http://a/2");
        FacebookAndroidGLSocialLib.DeleteAchievement("http://a/1");
        // An empty id reads the logged-in user's list, as the mine variable shows; an id such as
        // "42" reads that user's entries.
        FacebookAndroidGLSocialLib.GetAchievements("");
        idle();
        JSONArray mine = new JSONObject(data()).getJSONArray("data");
        assertEquals(1, mine.length());
        assertEquals("http://a/2", mine.getJSONObject(0).getString("achievement"));

        // Entries put on the server under 42/achievements are exactly what GetAchievements("42")
        // returns.
        Graph.add("42/achievements", new JSONObject().put("achievement", "http://a/9"));
        FacebookAndroidGLSocialLib.GetAchievements("42");
        idle();
        assertEquals("http://a/9", new JSONObject(data()).getJSONArray("data").getJSONObject(0).getString("achievement"));
        assertTrue(errors().isEmpty());
    }

    @Test
    public void refreshAndEachPermissionState() throws Exception {
        login("public_profile,publish_actions", Activity.RESULT_OK);
        // The user declined a permission on the server; refreshing brings it to the session.
        Graph.add("me/permissions", new JSONObject().put("permission", "user_friends").put("status", "declined"));
        // The engine gets the session's permissions as one comma-joined string, and
        // s_isRefreshRequest is false once the request is done.
        FacebookAndroidGLSocialLib.RefreshPermissions();
        idle();
        assertEquals("public_profile,publish_actions", data());
        assertEquals(false, FacebookAndroidGLSocialLib.s_isRefreshRequest);

        // HasPermission answers at once without idle(), with one fixed message per state: granted
        // in the session, declined on the server and brought in by the refresh, or never asked.
        FacebookAndroidGLSocialLib.HasPermission("publish_actions");
        assertEquals("User approved permission", data());
        FacebookAndroidGLSocialLib.HasPermission("user_friends");
        assertEquals("User declined permission", data());
        FacebookAndroidGLSocialLib.HasPermission("email");
        assertEquals("User hasn't been asked for permission", data());
    }

    @Test
    public void friendsPageAndUsersInOneBatch() throws Exception {
        login("public_profile", Activity.RESULT_OK);
        for (String id : new String[] {"1", "2", "3", "4"}) {
            Graph.add("me/friends", new JSONObject().put("id", id));
        }
        // With friends 1 to 4 and arguments (2, 1), the page holds 2 and 3: two entries after
        // skipping one.
        FacebookAndroidGLSocialLib.GetFriendsData(2, 1);
        idle();
        JSONArray page = new JSONObject(data()).getJSONArray("data");
        assertEquals(2, page.length());
        assertEquals("2", page.getJSONObject(0).getString("id"));
        assertEquals("3", page.getJSONObject(1).getString("id"));

        Graph.put("7", new JSONObject().put("id", "7").put("name", "Ann"));
        Graph.put("8", new JSONObject().put("id", "8").put("name", "Bob"));
        // Id 9 is not on the server: its request fails and the batch carries the others.
        FacebookAndroidGLSocialLib.GetUserData("7,9,8");
        idle();
        // The batch reply is a JSON array, not an object, holding the users in requested order
        // without the failed one.
        JSONArray users = new JSONArray(data());
        assertEquals(2, users.length());
        assertEquals("Ann", users.getJSONObject(0).getString("name"));
        assertEquals("Bob", users.getJSONObject(1).getString("name"));
    }

    @Test
    public void gameRequestThroughRequestActivity() throws Exception {
        login("public_profile", Activity.RESULT_OK);
        FacebookAndroidGLSocialLib.SendGameRequestToFriends("7,8", "Join me");
        Intent intent;
        do {
            intent = shadowOf(game).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(RequestActivity.class.getName()));
        // The activity is built from that intent; the dialog it shows is the latest one, and
        // button1, the positive button, sends the request.
        RequestActivity activity = Robolectric.buildActivity(RequestActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        JSONObject sent = Graph.list("me/apprequests").get(0);
        assertEquals("Join me", sent.getString("message"));
        assertEquals("7,8", sent.getString("to"));
        assertEquals("4242", sent.getString("app_id"));
        JSONObject result = new JSONObject(data());
        // The engine gets the request id under "request" and the recipients flattened as to[0],
        // to[1], so "8" sits at to[1].
        assertEquals(sent.getString("id"), result.getString("request"));
        assertEquals("8", result.getString("to[1]"));
        // The activity finishes once the request is sent.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPublishPermissionNothingIsPosted() {
        login("public_profile", Activity.RESULT_OK);
        FacebookAndroidGLSocialLib.PostToWallWithoutDialog("hi", "l", "t", "p", "d", "g");
        FacebookAndroidGLSocialLib.PostPhotoToWall("hi", new byte[] {1});
        FacebookAndroidGLSocialLib.PostOpenGraphAction("level", "u", "game", "beat");
        FacebookAndroidGLSocialLib.PostScore(1);
        FacebookAndroidGLSocialLib.DeleteScore();
        FacebookAndroidGLSocialLib.GotAchievement("a");
        FacebookAndroidGLSocialLib.DeleteAchievement("a");
        idle();
        String noPublish = "nativeOnFBFailWithError(Facebook Android SNS ERROR: no publish permissions)";
        String noPermission = "nativeOnFBFailWithError(No Publish Permission)";
        // Seven errors in calling order: wall, photo and action report one message; score, score
        // delete, grant and achievement delete report the other.
        assertEquals(Arrays.asList(noPublish, noPublish, noPublish, noPermission, noPermission, noPermission, noPermission), errors());
        // No request reached the server.
        assertTrue(Graph.list("me/feed").isEmpty() && Graph.list("me/scores").isEmpty());
    }

    @Test
    public void withoutSessionEachEntryReportsIt() {
        // With no login, each of these six checks reports "Active session null" at once, with no
        // idle() needed.
        FacebookAndroidGLSocialLib.PostToWallWithoutDialog("hi", "l", "t", "p", "d", "g");
        FacebookAndroidGLSocialLib.PostScore(1);
        FacebookAndroidGLSocialLib.GotAchievement("a");
        FacebookAndroidGLSocialLib.HasPermission("email");
        FacebookAndroidGLSocialLib.RefreshPermissions();
        FacebookAndroidGLSocialLib.SendGameRequestToFriends("7", "m");
        assertEquals(6, errors().size());
        assertTrue(errors().stream().allMatch(e -> e.equals("nativeOnFBFailWithError(Active session null)")));
        // Reading needs no session check of its own: the server refuses the request.
        FacebookAndroidGLSocialLib.GetAchievements(null);
        idle();
        // The server's refusal arrives as the seventh error, only after idle().
        assertTrue(errors().get(6).contains("An active access token must be used"));
    }
}
