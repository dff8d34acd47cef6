/*
 * Stand-in for the GCM client library's registrar (com.google.android.gcm), which cannot be had
 * here. It keeps the registration id that the push service gave GCMBaseIntentService; the device
 * counts as registered on the server while it holds one.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";

    private GCMRegistrar() {
    }

    public static boolean isRegisteredOnServer(Context context) {
        // Any stored regId counts here, whereas the GCM library reads a separate on-server flag.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "").length() > 0;
    }

    static void setRegistrationId(Context context, String regId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
    }
}
