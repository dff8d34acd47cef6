/*
 * Runnable posted by DeleteScore onto the UI thread. When the checks pass, the DELETE goes out
 * asynchronously and DeleteScoreCallback reports the answer.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Deletes the current user's score with DELETE on me/scores. A null session or missing
 * publish_actions is reported to native code, and no request is sent.
 */
final class DeleteScoreTask
implements Runnable {
    DeleteScoreTask() {
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // The check reads the session's stored permissions; without publish_actions, native code
        // gets "No Publish Permission" and no request is made.
        if (session.getPermissions().contains("publish_actions")) {
            DeleteScoreCallback callback = new DeleteScoreCallback(this);
            String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
            Bundle bundle = new Bundle();
            // Only the access token is sent; the user is taken from the me path.
            bundle.putString("access_token", accessToken);
            Request request = new Request(Session.getActiveSession(), "me/scores", bundle, HttpMethod.DELETE, callback);
            // run returns before the server answers.
            request.executeAsync();
        } else {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
        }
    }

}
