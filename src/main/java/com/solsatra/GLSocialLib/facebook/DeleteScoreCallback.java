/*
 * Request callback for the score deletion; ParseServerResponse, under the DeleteScore tag, turns
 * the response into data or an error for native code.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Hands the score deletion's result to native code.
 */
class DeleteScoreCallback
implements Request.Callback {
    final DeleteScoreTask owner;

    DeleteScoreCallback(DeleteScoreTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "DeleteScore");
    }
}
