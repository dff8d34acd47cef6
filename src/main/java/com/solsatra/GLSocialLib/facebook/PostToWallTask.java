/*
 * Checks for an active session with publish_actions, logs all six inputs, and maps them onto feed
 * parameters. It then posts them to me/feed asynchronously. The title becomes "name", the game
 * name becomes "caption", and the app id comes from FacebookAndroidGLSocialLib.s_appId. Early
 * failures go to nativeOnFBFailWithError, and the server's reply returns through
 * PostToWallCallback. No access_token parameter is added here.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts a link story to the user's feed without showing a dialog. It needs an active session with
 * publish_actions.
 */
final class PostToWallTask
implements Runnable {
    /**
     * Sent under the "picture" key as a URL string, unlike PostPhotoTask, which sends a bitmap.
     */
    final String pictureUrl;
    final String link;
    final String gameName;
    final String description;
    final String title;
    final String msg;

    /**
     * The argument order differs from the field order. Callers pass msg, link, title, pictureUrl,
     * description, then gameName.
     */
    PostToWallTask(String msg, String link, String title, String pictureUrl, String description, String gameName) {
        this.msg = msg;
        this.link = link;
        this.title = title;
        this.pictureUrl = pictureUrl;
        this.description = description;
        this.gameName = gameName;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // This branch reports to native code but writes no local log line.
        if (!session.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: no publish permissions");
            return;
        }
        // Every input is logged before the post, so a null value shows up as "null" in the log.
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog() msg: " + this.msg);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog() link: " + this.link);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog() title: " + this.title);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog() pictureUrl: " + this.pictureUrl);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog() description: " + this.description);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog() gameName: " + this.gameName);
        Bundle bundle = new Bundle();
        // s_appId is read when the post runs, not when the task is created.
        bundle.putString("app_id", FacebookAndroidGLSocialLib.s_appId);
        // Null link, title, picture, description or message values are put into the bundle as they
        // are; only gameName is tested.
        bundle.putString("link", this.link);
        bundle.putString("name", this.title);
        bundle.putString("picture", this.pictureUrl);
        // gameName must not be null because isEmpty is called on it. An empty name falls back to a
        // fixed caption.
        bundle.putString("caption", this.gameName.isEmpty() ? "by Solsatra" : this.gameName);
        bundle.putString("description", this.description);
        bundle.putString("message", this.msg);
        PostToWallCallback callback = new PostToWallCallback(this);
        // The request uses the session that passed the checks above.
        Request request = new Request(session, "me/feed", bundle, HttpMethod.POST, callback);
        request.executeAsync();
    }
}
