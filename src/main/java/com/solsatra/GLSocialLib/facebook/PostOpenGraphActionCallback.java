/*
 * Completion callback for PostOpenGraphActionTask. Each response, error or not, is passed to
 * ParseServerResponse tagged "PostOpenGraphAction". This is the only route by which the post's
 * outcome reaches native code.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the Open Graph action's result (the new action's id, or the error) to native code.
 */
class PostOpenGraphActionCallback
implements Request.Callback {
    final PostOpenGraphActionTask owner;

    PostOpenGraphActionCallback(PostOpenGraphActionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostOpenGraphAction");
    }
}
