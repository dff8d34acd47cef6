/*
 * Completion callback for GrantAchievementTask's POST. Every response, success or error, goes to
 * ParseServerResponse under the tag "GotAchievement".
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the achievement grant's result to native code.
 */
class GrantAchievementCallback
implements Request.Callback {
    final GrantAchievementTask owner;

    GrantAchievementCallback(GrantAchievementTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GotAchievement");
    }
}
