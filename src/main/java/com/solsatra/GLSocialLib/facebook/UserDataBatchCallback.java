/*
 * Batch-level callback for GetUserDataTask. After the per-id callbacks have appended their JSON,
 * it passes the owner's batchResponse to ParseServerBatchedResponse under "GetUserData" and logs
 * it.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.RequestBatch;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Runs once every request in the batch has completed. batchResponse then holds all collected user
 * JSON.
 */
class UserDataBatchCallback
implements RequestBatch.Callback {
    final GetUserDataTask owner;

    UserDataBatchCallback(GetUserDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void onBatchCompleted(RequestBatch requestBatch) {
        // Failed ids are simply absent, so a batch where every id fails hands over an empty
        // string.
        FacebookAndroidGLSocialLib.ParseServerBatchedResponse(this.owner.batchResponse, "GetUserData");
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() batchResponse: " + this.owner.batchResponse);
    }
}
