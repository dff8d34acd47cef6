/*
 * Completion callback for GetAchievementsTask's GET request. Every response goes unchanged to
 * ParseServerResponse under the tag "GetAchievements", whether it succeeded or failed.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the achievements read (a data list), or the error, to native code.
 */
class GetAchievementsCallback
implements Request.Callback {
    final GetAchievementsTask owner;

    GetAchievementsCallback(GetAchievementsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetAchievements");
    }
}
