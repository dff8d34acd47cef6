/*
 * Completion callback for the friends-page request built by GetFriendsDataTask. On success the
 * whole Response goes to FacebookAndroidGLSocialLib.ParseServerResponse under the tag
 * "GetFriendsData".
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Passes the friends page to native parsing only on success. On error nothing is forwarded.
 */
class FriendsPageCallback
implements Request.GraphUserListCallback {
    final GetFriendsDataTask owner;

    FriendsPageCallback(GetFriendsDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(List<GraphUser> list, Response response) {
        // An error sends native code nothing for this page, unlike the other callbacks here, which
        // forward every response.
        if (response.getError() == null) {
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsData");
        }
    }
}
