/*
 * Stand-in for the Facebook SDK 3.x Session, the login to Facebook. Opening starts the login
 * activity for result (request 64206); the session opens only when the host answers RESULT_OK,
 * and then holds the permissions asked for, a new access token, and the server (Graph) records
 * them in me/permissions. Any other answer fails the login.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Session {
    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        private String applicationId;

        /**
         * The context is ignored here; the SDK's Builder uses it to read the application id from
         * the manifest when none is set.
         */
        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static final class OpenRequest {
        final Activity activity;
        List<String> permissions = Collections.emptyList();
        StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    private static Session activeSession;

    private final String applicationId;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    private List<String> asked = Collections.emptyList();
    private List<String> permissions = Collections.emptyList();
    private List<String> declined = Collections.emptyList();
    private String accessToken;

    Session(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        // Replaces the active session without closing the old one or sending a broadcast, both of
        // which the SDK does.
        activeSession = session;
    }

    public void openForRead(OpenRequest request) {
        // Takes any permissions; the SDK's openForRead throws a FacebookException when a publish
        // or manage permission is asked for.
        open(request);
    }

    public void openForPublish(OpenRequest request) {
        open(request);
    }

    /**
     * Opens from any state; the SDK throws UnsupportedOperationException when the session is
     * already open or opening.
     */
    private void open(OpenRequest request) {
        if (request.callback != null) {
            callbacks.add(request.callback);
        }
        asked = new ArrayList<String>(request.permissions);
        state = SessionState.OPENING;
        Intent login = new Intent().setClassName(request.activity, "com.facebook.LoginActivity")
                .putExtra("client_id", applicationId).putExtra("scope", TextUtils.join(",", asked));
        request.activity.startActivityForResult(login, DEFAULT_AUTHORIZE_ACTIVITY_CODE);
    }

    /** The login activity's answer; true when it was this session's login. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE || state != SessionState.OPENING) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancel gives a plain FacebookException here, where the SDK gives its subclass
            // FacebookOperationCanceledException.
            changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt aborted."));
            return true;
        }
        permissions = Collections.unmodifiableList(asked);
        accessToken = UUID.randomUUID().toString();
        for (String permission : asked) {
            Graph.setPermission(permission, "granted");
        }
        changeState(SessionState.OPENED, null);
        return true;
    }

    /** Reads me/permissions from the server into the granted and declined lists. */
    public void refreshPermissions() {
        new Request(this, "me/permissions", null, HttpMethod.GET, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                if (response.getError() != null) {
                    changeState(state, new FacebookException(response.getError().getErrorMessage()));
                    return;
                }
                List<String> granted = new ArrayList<String>();
                List<String> refused = new ArrayList<String>();
                JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject entry = data.optJSONObject(i);
                    ("granted".equals(entry.optString("status")) ? granted : refused).add(entry.optString("permission"));
                }
                permissions = Collections.unmodifiableList(granted);
                declined = Collections.unmodifiableList(refused);
                changeState(SessionState.OPENED_TOKEN_UPDATED, null);
            }
        }).executeAsync();
    }

    private void changeState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isPermissionGranted(String permission) {
        return permissions.contains(permission);
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public List<String> getDeclinedPermissions() {
        return declined;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
