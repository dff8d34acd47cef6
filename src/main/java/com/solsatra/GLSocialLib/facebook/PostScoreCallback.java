/*
 * Completion callback for PostScoreTask. Each response, success or error, goes to
 * ParseServerResponse under the tag "PostScore".
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the score post's result to native code.
 */
class PostScoreCallback
implements Request.Callback {
    final PostScoreTask owner;

    PostScoreCallback(PostScoreTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostScore");
    }
}
