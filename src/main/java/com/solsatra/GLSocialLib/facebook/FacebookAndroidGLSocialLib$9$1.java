package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the photo upload's result (the new photo's id, or the error) to native code.
 */
class FacebookAndroidGLSocialLib$9$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$9 owner;

    FacebookAndroidGLSocialLib$9$1(FacebookAndroidGLSocialLib$9 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostPhotoToWall");
    }
}
