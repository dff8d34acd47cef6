/*
 * Stand-in for Google Play services' PendingResult (play-services common.api), not served. The
 * answer comes later on the main thread; if the client has disconnected meanwhile, it carries a
 * failed status.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    /** Computes the answer for the status of the request. */
    public interface Answer<R> {
        R answer(Status status);
    }

    private final GoogleApiClient client;
    private final Answer<R> answer;

    public PendingResult(GoogleApiClient client, Answer<R> answer) {
        this.client = client;
        this.answer = answer;
    }

    /** setResultCallback */
    public void a(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(answer.answer(client.isConnected() ? Status.SUCCESS : Status.INTERRUPTED));
            }
        });
    }
}
