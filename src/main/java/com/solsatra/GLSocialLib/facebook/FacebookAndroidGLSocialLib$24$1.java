package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the achievements read (a data list), or the error, to native code.
 */
class FacebookAndroidGLSocialLib$24$1
implements Request.Callback {
    final FacebookAndroidGLSocialLib$24 owner;

    FacebookAndroidGLSocialLib$24$1(FacebookAndroidGLSocialLib$24 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetAchievements");
    }
}
