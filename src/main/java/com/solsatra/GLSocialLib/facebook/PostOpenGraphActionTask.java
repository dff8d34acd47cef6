/*
 * Checks for an active session with publish_actions and builds a parameter bundle holding the
 * access token and one object-type/URL pair. It then composes the action path from the namespace
 * and action and posts it asynchronously. Early failures go to nativeOnFBFailWithError with fixed
 * messages. The server's answer arrives through PostOpenGraphActionCallback. Only one object is
 * attached per task, because a single parameter pair is set.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts an Open Graph action for the active session. With no session or without publish_actions it
 * reports the error to native code and sends nothing.
 */
final class PostOpenGraphActionTask
implements Runnable {
    /**
     * Used as a parameter name, not as a value, so it has to be the name the posted action
     * expects.
     */
    final String objectType;
    final String objectUrl;
    final String appNamespace;
    final String action;

    PostOpenGraphActionTask(String objectType, String objectUrl, String appNamespace, String action) {
        this.objectType = objectType;
        this.objectUrl = objectUrl;
        this.appNamespace = appNamespace;
        this.action = action;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // The check reads the permission list as the session holds it; nothing is requested from
        // the user here.
        if (!session.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: no publish permissions");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: No publish permissions");
            return;
        }
        String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        // The object type is the parameter name and the URL its value, e.g. objectType "level"
        // sends level=<objectUrl>.
        bundle.putString(this.objectType, this.objectUrl);
        // Only the token's presence is logged, never its value, and a null token is still put in
        // the bundle.
        if (accessToken != null) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: postOpenGraphAction, access_token present");
        }
        // Graph path: /me/[namespace:][action]
        String path = "/me/";
        // With a null namespace there is no prefix and no colon. Namespace "game" and action
        // "beat" give /me/game:beat, and both null give /me/.
        if (this.appNamespace != null) {
            // This assigns path rather than appending to it, which works because path is still
            // "/me/" at this point.
            path = "/me/" + this.appNamespace + ":";
        }
        // A null action leaves the path ending at the colon, so namespace "game" alone gives
        // /me/game:.
        if (this.action != null) {
            path = path + this.action;
        }
        PostOpenGraphActionCallback callback = new PostOpenGraphActionCallback(this);
        // The request runs asynchronously, and its result arrives in the callback built above.
        Request request = new Request(Session.getActiveSession(), path, bundle, HttpMethod.POST, callback);
        request.executeAsync();
    }
}
