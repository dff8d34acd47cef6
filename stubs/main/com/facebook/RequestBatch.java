/*
 * Stand-in for the Facebook SDK 3.x RequestBatch: several Graph requests sent together. Each
 * request's callback runs, then the batch's callbacks, later on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {
    public interface Callback {
        void onBatchCompleted(RequestBatch batch);
    }

    private final List<Request> requests = new ArrayList<Request>();
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public boolean add(Request request) {
        return requests.add(request);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Returns nothing here; the SDK's executeAsync returns a RequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Request request : requests) {
                    request.complete();
                }
                for (Callback callback : callbacks) {
                    callback.onBatchCompleted(RequestBatch.this);
                }
            }
        });
    }
}
