/*
 * Runnable posted by DeleteAchievement onto the UI thread. It needs an active session, then checks
 * for publish_actions before sending an asynchronous DELETE on me/achievements with the access
 * token and the achievement. DeleteAchievementCallback hands the server's answer on. A null
 * session is reported to native code as "Active session null", and nothing is sent.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Removes an achievement with DELETE on me/achievements, using the same achievement parameter as
 * the grant.
 */
final class DeleteAchievementTask
implements Runnable {
    final String achievement;

    DeleteAchievementTask(String achievement) {
        this.achievement = achievement;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // Without publish_actions the request is skipped and native code gets "No Publish
        // Permission".
        if (session.getPermissions().contains("publish_actions")) {
            DeleteAchievementCallback callback = new DeleteAchievementCallback(this);
            String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
            Bundle bundle = new Bundle();
            bundle.putString("access_token", accessToken);
            bundle.putString("achievement", this.achievement);
            Request request = new Request(session, "me/achievements", bundle, HttpMethod.DELETE, callback);
            // Returns at once; the outcome reaches native code later through the callback, so run
            // itself reports nothing on this path.
            request.executeAsync();
        } else {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
        }
    }

}
