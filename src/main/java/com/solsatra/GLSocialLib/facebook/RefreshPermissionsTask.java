/*
 * Sets FacebookAndroidGLSocialLib.s_isRefreshRequest and then asks the active session to refresh
 * its permissions. A missing session goes to nativeOnFBFailWithError, the flag stays untouched,
 * and no refresh starts.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Asks the active session to reload its permission list.
 */
final class RefreshPermissionsTask
implements Runnable {
    RefreshPermissionsTask() {
    }

    @Override
    public final void run() {
        Session session = Session.getActiveSession();
        if (session == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on getUserLikes: Active session null");
            return;
        }
        // The flag is set before the refresh starts, so it is already true when the result comes
        // back.
        FacebookAndroidGLSocialLib.s_isRefreshRequest = true;
        // The refresh result does not come back through this task; run only starts it.
        session.refreshPermissions();
    }
}
