package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the achievement grant's result to native code.
 */
class FacebookAndroidGLSocialLib$25$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$25 owner;

    FacebookAndroidGLSocialLib$25$1(FacebookAndroidGLSocialLib$25 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GotAchievement");
    }
}
