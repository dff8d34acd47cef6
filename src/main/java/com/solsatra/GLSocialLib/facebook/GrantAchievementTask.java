/*
 * Checks the active session and its publish_actions permission, then posts the achievement to
 * me/achievements asynchronously with the stored access token. A failure found before sending goes
 * straight to nativeOnFBFailWithError with a fixed message. The server's reply returns through
 * GrantAchievementCallback to ParseServerResponse.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Grants an achievement with POST to me/achievements. A null session or missing publish_actions is
 * reported to native code, and nothing is sent.
 */
final class GrantAchievementTask
implements Runnable {
    final String achievement;

    GrantAchievementTask(String achievement) {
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
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib gotAchievement: Session not null");
        // publish_actions must already be in the session's permission list. This task never asks
        // for it and only reports its absence.
        if (session.getPermissions().contains("publish_actions")) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib gotAchievement: Everything ok");
            GrantAchievementCallback callback = new GrantAchievementCallback(this);
            String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
            Bundle bundle = new Bundle();
            bundle.putString("access_token", accessToken);
            // The achievement value is sent exactly as the caller passed it.
            bundle.putString("achievement", this.achievement);
            // The session is fetched again here rather than reusing the one checked above.
            Request request = new Request(Session.getActiveSession(), "me/achievements", bundle, HttpMethod.POST, callback);
            request.executeAsync();
        } else {
            // Unlike the null-session branch, this failure writes no debug log.
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
        }
    }

}
