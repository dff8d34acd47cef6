/*
 * Completion callback for PostPhotoTask. Each response, success or error, goes to
 * ParseServerResponse under the tag "PostPhotoToWall".
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the photo upload's result (the new photo's id, or the error) to native code.
 */
class PostPhotoCallback
implements Request.Callback {
    final PostPhotoTask owner;

    PostPhotoCallback(PostPhotoTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostPhotoToWall");
    }
}
