/*
 * The constructor stores the activity, the context and itself in static fields, so it must run
 * before any entry point is used. Each entry posts a task to the activity's UI thread, and the
 * task's outcome reaches native code later. The instance is the session status callback: Login
 * opens each session with it, and each session change decides which native call fires. The Parse
 * helpers turn Graph responses, '*'-separated batches and dialog bundles into JSON text, or into
 * an error message.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.RequestActivity;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between the native game layer and the Facebook session. The engine calls the
 * public static entries, each of which runs its task on the game activity's UI thread. Results go
 * back through nativeOnFBComplete, nativeOnFBDataLoad or nativeOnFBFailWithError.
 */
public class FacebookAndroidGLSocialLib implements Session.StatusCallback {
    /**
     * Every entry point that posts a task dereferences this field, so calling one before the
     * constructor has run throws a NullPointerException.
     */
    static Activity s_activity;
    static Context s_context;
    /**
     * Passed as the status callback of each login, so call() runs on this object.
     */
    static FacebookAndroidGLSocialLib s_instance;
    /** The application id of the last Login; wall posts send it as app_id. */
    public static String s_appId;
    /** Set by RefreshPermissions; the session change that follows reports the permissions. */
    public static boolean s_isRefreshRequest = false;

    public FacebookAndroidGLSocialLib(Activity activity, Context context) {
        s_activity = activity;
        s_context = context;
        s_instance = this;
    }

    /** The login activity's result (request 64206), handed on by Game.onActivityResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onActivityResult() requestCode=" + requestCode + " resultCode=" + resultCode);
        Session session = Session.getActiveSession();
        // With no active session the result is dropped, because no session is there to receive it.
        if (session != null) {
            session.onActivityResult(s_activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (exception != null) {
            // Clearing the flag on error as well keeps a failed refresh from turning a later state
            // change into a permissions report.
            s_isRefreshRequest = false;
            nativeOnFBFailWithError(exception.getMessage());
        } else if (s_isRefreshRequest) {
            s_isRefreshRequest = false;
            nativeOnFBDataLoad(TextUtils.join(",", session.getPermissions()));
        } else if (state == SessionState.OPENED) {
            nativeOnFBComplete();
        }
    }

    public static String getAccessToken() {
        Session session = Session.getActiveSession();
        // Null when no session is active; the tasks put this value into their requests as
        // access_token.
        return session == null ? null : session.getAccessToken();
    }

    /** Opens a new active session for the app id, asking for the comma-separated permissions. */
    public static void Login(final String appId, final String permissions) {
        // Stored before the task is posted, so it is set as soon as Login returns, even though the
        // session opens later.
        s_appId = appId;
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Session session = new Session.Builder(s_context).setApplicationId(appId).build();
                // Made the active session before it opens, so onActivityResult and the tasks can
                // find it during the login flow.
                Session.setActiveSession(session);
                // "email,publish_actions" gives the list [email, publish_actions] and opens for
                // publish. split keeps spaces, so "email, publish_actions" yields "
                // publish_actions", the contains check fails, and the session opens for read.
                List<String> asked = Arrays.asList(permissions.split(","));
                Session.OpenRequest request = new Session.OpenRequest(s_activity).setPermissions(asked).setCallback(s_instance);
                if (asked.contains("publish_actions")) {
                    session.openForPublish(request);
                } else {
                    session.openForRead(request);
                }
            }
        });
    }

    public static void PostToWallWithoutDialog(String msg, String link, String title, String pictureUrl, String description, String gameName) {
        s_activity.runOnUiThread(new PostToWallTask(msg, link, title, pictureUrl, description, gameName));
    }

    public static void PostPhotoToWall(String msg, byte[] dataPic) {
        s_activity.runOnUiThread(new PostPhotoTask(msg, dataPic));
    }

    public static void PostOpenGraphAction(String objectType, String objectUrl, String appNamespace, String action) {
        s_activity.runOnUiThread(new PostOpenGraphActionTask(objectType, objectUrl, appNamespace, action));
    }

    public static void GetFriendsData(int limit, int start) {
        s_activity.runOnUiThread(new GetFriendsDataTask(limit, start));
    }

    public static void GetUserData(String ids) {
        s_activity.runOnUiThread(new GetUserDataTask(ids));
    }

    public static void PostScore(int score) {
        s_activity.runOnUiThread(new PostScoreTask(score));
    }

    public static void DeleteScore() {
        s_activity.runOnUiThread(new DeleteScoreTask());
    }

    public static void HasPermission(String permission) {
        s_activity.runOnUiThread(new HasPermissionTask(permission));
    }

    public static void GetAchievements(String userId) {
        s_activity.runOnUiThread(new GetAchievementsTask(userId));
    }

    public static void GotAchievement(String achievement) {
        s_activity.runOnUiThread(new GrantAchievementTask(achievement));
    }

    public static void DeleteAchievement(String achievement) {
        s_activity.runOnUiThread(new DeleteAchievementTask(achievement));
    }

    public static void RefreshPermissions() {
        s_activity.runOnUiThread(new RefreshPermissionsTask());
    }

    /** Opens RequestActivity's game-request dialog for the comma-separated friend ids. */
    public static void SendGameRequestToFriends(String uids, String message) {
        // Unlike the other entries, this one checks the session on the caller's thread and starts
        // RequestActivity directly, without posting to the UI thread.
        if (Session.getActiveSession() == null) {
            nativeOnFBFailWithError("Active session null");
            return;
        }
        Intent intent = new Intent(s_activity, RequestActivity.class);
        intent.putExtra("uids", uids);
        intent.putExtra("message", message);
        // startActivity is used rather than startActivityForResult, so no activity result comes
        // back for this request.
        s_activity.startActivity(intent);
    }

    /** Hands a Graph answer to the engine as JSON, or its error. */
    public static void ParseServerResponse(Response response, String tag) {
        // An error cuts the work short: native code gets only its message, and the graph object is
        // never read.
        FacebookRequestError error = response.getError();
        if (error != null) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: " + tag + " error: " + error.getErrorMessage());
            nativeOnFBFailWithError(error.getErrorMessage());
            return;
        }
        // The whole inner JSON object is sent as text, with no fields filtered out.
        String data = response.getGraphObject().getInnerJSONObject().toString();
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: " + tag + " response: " + data);
        nativeOnFBDataLoad(data);
    }

    /** Turns the '*'-separated users of a batch into one JSON array for the engine. */
    public static void ParseServerBatchedResponse(String response, String tag) {
        JSONArray users = new JSONArray();
        try {
            // split drops trailing empty pieces and the isEmpty check skips the rest, so
            // "{\"id\":1}*{\"id\":2}*" yields two objects and "*{\"id\":1}" yields one.
            for (String user : response.split("\\*")) {
                if (!user.isEmpty()) {
                    users.put(new JSONObject(user));
                }
            }
        } catch (JSONException e) {
            nativeOnFBFailWithError(tag + ": " + e.getMessage());
            return;
        }
        // Empty input, or input made only of separators, ends here as "no data" rather than as an
        // empty array.
        if (users.length() == 0) {
            nativeOnFBFailWithError(tag + ": no data");
            return;
        }
        nativeOnFBDataLoad(users.toString());
    }

    /** A dialog's outcome: its values as JSON, or its error. */
    public static void ParseServerDialogResponse(Bundle values, FacebookException error, String tag) {
        // A dialog error takes precedence; the values are not read in that case.
        if (error != null) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: " + tag + " error: " + error.getMessage());
            nativeOnFBFailWithError(error.getMessage());
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Every bundle key becomes a key of the JSON object, with its value put as stored; an
            // empty bundle sends {}.
            for (String key : values.keySet()) {
                data.put(key, values.get(key));
            }
        } catch (JSONException e) {
            nativeOnFBFailWithError(tag + ": " + e.getMessage());
            return;
        }
        nativeOnFBDataLoad(data.toString());
    }

    public static native void nativeInit();

    public static native void nativeOnFBComplete();

    /**
     * Receives JSON from the Parse helpers, but the comma-joined permission list from call().
     */
    public static native void nativeOnFBDataLoad(String data);

    /**
     * Receives plain messages; the batch and dialog parse errors are prefixed with their tag, as
     * in "tag: no data".
     */
    public static native void nativeOnFBFailWithError(String error);
}
