/*
 * Splits a comma-separated id list and sends one Graph GET per id in a single RequestBatch. Each
 * UserDataRequestCallback appends its user's JSON to batchResponse. UserDataBatchCallback,
 * registered for the whole batch, then hands the collected string to native code. batchResponse is
 * the state these callbacks share: the per-id ones fill it and the batch one reads it.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Session;

/**
 * Fetches several users in one batch. "1,2" gives two GET requests on paths "1" and "2".
 */
final class GetUserDataTask
implements Runnable {
    final String ids;
    /**
     * Ids are kept exactly as split, with no trimming, so "1, 2" requests the paths "1" and " 2".
     */
    String[] requestIds;
    String batchResponse;

    GetUserDataTask(String ids) {
        this.ids = ids;
        // An empty ids string splits into one empty id, so one request is still built.
        this.requestIds = this.ids.split(",");
        // Starts empty so the per-id callbacks can append to it.
        this.batchResponse = "";
    }

    @Override
    public final void run() {
        RequestBatch requestBatch = new RequestBatch();
        for (String requestId : this.requestIds) {
            // Each request gets its own callback, which carries its id so that failures can be
            // logged per id.
            Request request = new Request(Session.getActiveSession(), requestId, null, HttpMethod.GET, new UserDataRequestCallback(this, requestId));
            Bundle bundle = request.getParameters();
            bundle.putString("fields", "name,gender,id,picture,updated_time");
            request.setParameters(bundle);
            requestBatch.add(request);
        }
        // A single callback for the whole batch, separate from the per-id ones attached above.
        requestBatch.addCallback(new UserDataBatchCallback(this));
        requestBatch.executeAsync();
    }
}
