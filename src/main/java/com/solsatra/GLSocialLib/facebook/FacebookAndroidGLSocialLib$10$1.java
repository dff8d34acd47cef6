package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the Open Graph action's result (the new action's id, or the error) to native code.
 */
class FacebookAndroidGLSocialLib$10$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$10 owner;

    FacebookAndroidGLSocialLib$10$1(FacebookAndroidGLSocialLib$10 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostOpenGraphAction");
    }
}
