package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the score deletion's result to native code.
 */
class FacebookAndroidGLSocialLib$22$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$22 owner;

    FacebookAndroidGLSocialLib$22$1(FacebookAndroidGLSocialLib$22 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "DeleteScore");
    }
}
