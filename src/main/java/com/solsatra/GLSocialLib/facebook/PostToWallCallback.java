/*
 * Completion callback for PostToWallTask. Each response, error or not, goes to ParseServerResponse
 * under the tag "PostToWallWithoutDialog".
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the feed post's result (the new post's id, or the error) to native code.
 */
class PostToWallCallback
implements Request.Callback {
    final PostToWallTask owner;

    PostToWallCallback(PostToWallTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostToWallWithoutDialog");
    }
}
