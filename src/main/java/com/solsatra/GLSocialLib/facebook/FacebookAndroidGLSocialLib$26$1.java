package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the achievement deletion's result to native code.
 */
class FacebookAndroidGLSocialLib$26$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$26 owner;

    FacebookAndroidGLSocialLib$26$1(FacebookAndroidGLSocialLib$26 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "DeleteAchievement");
    }
}
