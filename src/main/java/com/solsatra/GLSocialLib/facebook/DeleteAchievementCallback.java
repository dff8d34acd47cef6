/*
 * Request callback for the achievement deletion; it passes the Graph response to
 * ParseServerResponse under the DeleteAchievement tag, so errors and data both reach native code.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the achievement deletion's result to native code.
 */
class DeleteAchievementCallback
implements Request.Callback {
    final DeleteAchievementTask owner;

    DeleteAchievementCallback(DeleteAchievementTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "DeleteAchievement");
    }
}
