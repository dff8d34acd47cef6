/*
 * Checks the active session and publish_actions, then decodes the raw image bytes into a Bitmap.
 * It posts the bitmap with the message to me/photos asynchronously, and the result reaches native
 * code through PostPhotoCallback. Unlike the other posting tasks, it adds no access_token
 * parameter and builds its request on the session it has just checked. Failures before sending go
 * to nativeOnFBFailWithError.
 */
package com.solsatra.GLSocialLib.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Uploads a picture, with an optional message, to me/photos for the active session.
 */
final class PostPhotoTask
implements Runnable {
    /**
     * Encoded image bytes in a format BitmapFactory can decode, such as PNG or JPEG, rather than
     * raw pixels.
     */
    final byte[] dataPic;
    final String msg;

    /**
     * The message comes first and the bytes second, the reverse of the field order.
     */
    PostPhotoTask(String msg, byte[] dataPic) {
        this.msg = msg;
        this.dataPic = dataPic;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // Both failure branches return before any decoding, so a missing session or permission
        // costs no bitmap work.
        if (!session.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: no publish permissions");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: No publish permissions");
            return;
        }
        // msg may be null. It is logged only when present but is always put in the bundle.
        if (this.msg != null) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLi: PostToWallWithoutDialog() msg: " + this.msg);
        }
        // dataPic must not be null. Bytes that fail to decode give a null bitmap, which is only
        // logged and still sent as the picture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(this.dataPic, 0, this.dataPic.length);
        if (bitmap == null) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Bitmap is nil");
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("picture", bitmap);
        bundle.putString("message", this.msg);
        PostPhotoCallback callback = new PostPhotoCallback(this);
        // The session checked above is reused, so the permission check and the request refer to
        // the same session.
        Request request = new Request(session, "me/photos", bundle, HttpMethod.POST, callback);
        request.executeAsync();
    }
}
