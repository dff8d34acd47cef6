/*
 * Checks the active session and its publish_actions permission, then posts the score to me/scores
 * asynchronously with the stored access token. A failure before sending goes to
 * nativeOnFBFailWithError. The server's reply goes through PostScoreCallback to native code.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts the given score to me/scores for the active session.
 */
final class PostScoreTask
implements Runnable {
    /**
     * Any int, including zero or a negative value, is sent unchanged; nothing here checks its
     * range.
     */
    final int score;

    PostScoreTask(int score) {
        this.score = score;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        // A null session is reported to native code as a failure, and no request is made.
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // Without publish_actions no request is sent; native code receives "No Publish Permission"
        // instead.
        if (session.getPermissions().contains("publish_actions")) {
            PostScoreCallback callback = new PostScoreCallback(this);
            String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
            Bundle bundle = new Bundle();
            bundle.putString("access_token", accessToken);
            bundle.putInt("score", this.score);
            // The request uses the session that passed the checks above.
            Request request = new Request(session, "me/scores", bundle, HttpMethod.POST, callback);
            request.executeAsync();
        } else {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
        }
    }

}
