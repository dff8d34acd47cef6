package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the feed post's result (the new post's id, or the error) to native code.
 */
class FacebookAndroidGLSocialLib$8$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$8 owner;

    FacebookAndroidGLSocialLib$8$1(FacebookAndroidGLSocialLib$8 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostToWallWithoutDialog");
    }
}
