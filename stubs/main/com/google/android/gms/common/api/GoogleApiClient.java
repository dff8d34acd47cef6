/*
 * Stand-in for Google Play services' API client (play-services common.api), which is not served.
 * It connects only once the services' sign-in activity has returned RESULT_OK with an account;
 * the account (id, name, image as extras) is whatever that result carried.
 */
package com.google.android.gms.common.api;

import android.content.Intent;
import android.os.Bundle;

public class GoogleApiClient {
    /** Action of the services' sign-in activity. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.common.SIGN_IN";
    /** Extras of the sign-in result: the account's id, display name and image URL. */
    public static final String EXTRA_ID = "id", EXTRA_NAME = "name", EXTRA_IMAGE = "image";

    private Bundle account;
    private boolean connected;

    /** Connects when an account has signed in; false when the sign-in activity must run first. */
    public boolean connect() {
        // The answer comes at once here, whereas Play services' connect returns nothing and
        // reports the outcome later through connection callbacks.
        connected = account != null && account.getString(EXTRA_ID) != null;
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Takes the account the sign-in activity returned. */
    public void signIn(Bundle account) {
        this.account = account;
    }

    /** The signed-in account; like the services, refuses while not connected. */
    public Bundle account() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return account;
    }
}
