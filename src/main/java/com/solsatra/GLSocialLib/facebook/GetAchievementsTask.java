/*
 * Builds an asynchronous Graph GET on the user's achievements path for the active session and
 * starts it. The stored access token rides along as a parameter. GetAchievementsCallback receives
 * the reply and hands it to native code. Unlike the posting tasks, run makes no session or
 * permission check before sending.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads achievements with GET and needs no publish permission.
 */
final class GetAchievementsTask
implements Runnable {
    final String userId;

    GetAchievementsTask(String userId) {
        this.userId = userId;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        GetAchievementsCallback callback = new GetAchievementsCallback(this);
        String path = this.userId;
        // A null or empty userId reads the current user's achievements. userId "42" gives
        // 42/achievements.
        if (path == null || path.isEmpty()) {
            path = "me/achievements";
        } else {
            path = this.userId + "/achievements";
        }
        // The token is read when run executes, not when the task is built.
        String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        Request request = new Request(session, path, bundle, HttpMethod.GET, callback);
        // executeAsync returns at once, so run ends before any reply reaches the callback.
        request.executeAsync();
    }

}
