/*
 * Builds the Graph request for the current user's friends and adds the fields, limit and offset
 * parameters. It then starts the request asynchronously. FriendsPageCallback forwards a successful
 * page to native code and drops a failed one.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Requests one page of the current user's friends, with fixed profile fields.
 */
final class GetFriendsDataTask
implements Runnable {
    final int limit;
    final int start;

    GetFriendsDataTask(int limit, int start) {
        this.limit = limit;
        this.start = start;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        Request request = Request.newMyFriendsRequest(session, new FriendsPageCallback(this));
        // Reading the request's own parameters first keeps anything already set on it.
        // setParameters then stores the extended bundle back.
        Bundle bundle = request.getParameters();
        bundle.putString("fields", "name,gender,id,picture,updated_time");
        // Limit and start become Graph paging parameters, e.g. limit 25 and start 50 ask for
        // friends 51 to 75.
        bundle.putString("limit", "" + this.limit);
        bundle.putString("offset", "" + this.start);
        request.setParameters(bundle);
        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: GetFriendsData newGraphPathRequest");
        // The call returns at once, and the page arrives later in FriendsPageCallback.
        request.executeAsync();
    }
}
