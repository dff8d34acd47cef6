/*
 * Stand-in for the GCM client library's base service (com.google.android.gcm), which cannot be
 * had here. It turns each intent the push service delivers into the call its subclass overrides,
 * under the library's shortened names:
 *   a(String)          a registration id arrived
 *   a(Context)         the app was unregistered
 *   a()                registration failed for good
 *   b()                the push service deleted pending messages
 *   onMessage          a push message
 *   onRecoverableError a failure worth a retry (SERVICE_NOT_AVAILABLE)
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    protected abstract void a();

    protected abstract void a(Context context);

    protected abstract void a(String registrationId);

    public abstract void b();

    protected abstract void onMessage(Context context, Intent intent);

    /** True asks for a retry. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    /** Runs on the service's worker thread for each delivered intent. */
    @Override
    public void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String id = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (id != null) {
                GCMRegistrar.setRegistrationId(this, id);
                a(id);
            } else if (intent.getStringExtra("unregistered") != null) {
                GCMRegistrar.setRegistrationId(this, "");
                a(this);
            } else if (error != null && !("SERVICE_NOT_AVAILABLE".equals(error) && onRecoverableError(this, error))) {
                a();
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                b();
            } else {
                onMessage(this, intent);
            }
        }
    }
}
