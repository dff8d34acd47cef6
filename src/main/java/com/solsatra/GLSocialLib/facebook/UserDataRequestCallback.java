/*
 * Per-id callback for the GetUserData batch. On success it appends the user's raw JSON and a
 * separator to the owner's batchResponse. On error it logs the id and adds nothing, and
 * UserDataBatchCallback later reads the accumulated string.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Per-id callback for the GetUserData batch. It adds to the shared batchResponse on its owner.
 */
class UserDataRequestCallback
implements Request.Callback {
    final GetUserDataTask owner;
    final String requestId;

    UserDataRequestCallback(GetUserDataTask owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onCompleted(Response response) {
        if (response.getError() == null) {
            // Each user's JSON is appended with a '*' separator
            // Each success adds its JSON plus '*', giving e.g. {...}*{...}*. A failed id adds
            // nothing, so there can be fewer entries than ids.
            this.owner.batchResponse = this.owner.batchResponse + response.getGraphObject().getInnerJSONObject().toString() + "*";
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() batchResponse: " + this.owner.batchResponse);
        } else {
            // Only the id is logged. The error detail is not kept, and native code is not told
            // which id failed.
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() error on id: " + this.requestId);
        }
    }
}
