package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the score post's result to native code.
 */
class FacebookAndroidGLSocialLib$21$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$21 owner;

    FacebookAndroidGLSocialLib$21$1(FacebookAndroidGLSocialLib$21 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostScore");
    }
}
