/*
 * Looks up one permission on the active session and sends the answer to nativeOnFBDataLoad as a
 * fixed English sentence, so native code must match those exact strings. A missing session goes to
 * nativeOnFBFailWithError instead and ends the task. Each outcome is also written to the debug
 * log.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Reports a permission's state to native code as one of three fixed strings: approved, declined or
 * not yet asked.
 */
final class HasPermissionTask
implements Runnable {
    final String permission;

    HasPermissionTask(String permission) {
        this.permission = permission;
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // The permission name is logged before any lookup, so a failing check still leaves a trace
        // of what was asked.
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission:" + this.permission);
        // Granted is checked first, so a permission counts as declined only when it is not
        // granted.
        if (session.isPermissionGranted(this.permission)) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission: User approved permission");
            FacebookAndroidGLSocialLib.nativeOnFBDataLoad("User approved permission");
        } else if (session.getDeclinedPermissions().contains(this.permission)) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission: User declined permission");
            FacebookAndroidGLSocialLib.nativeOnFBDataLoad("User declined permission");
        } else {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission: User hasn't been asked for permission");
            FacebookAndroidGLSocialLib.nativeOnFBDataLoad("User hasn't been asked for permission");
        }
    }

}
