/* Engine stand-in (see Engine): the natives that GameAPIAndroidGLSocialLib declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each native here only records its name and arguments in Engine; no native code runs.
 */
@Implements(className = "com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib", isInAndroidSdk = false)
public class ShadowGameAPIAndroidGLSocialLib {
    @Implementation
    protected static void nativeGameAPISetCanceled() {
        Engine.record("nativeGameAPISetCanceled");
    }

    @Implementation
    protected static void nativeGameAPIDidPlusOneButton() {
        Engine.record("nativeGameAPIDidPlusOneButton");
    }

    @Implementation
    protected static void nativeGameAPIComplete() {
        Engine.record("nativeGameAPIComplete");
    }

    @Implementation
    protected static void nativeGameAPICompleteWithData(String response, boolean status, byte[] data) {
        Engine.record("nativeGameAPICompleteWithData", response, status, data);
    }

    @Implementation
    protected static void nativeGameAPIDidNotComplete(String error) {
        Engine.record("nativeGameAPIDidNotComplete", error);
    }

    @Implementation
    protected static void nativeLogoutGooglePlus() {
        Engine.record("nativeLogoutGooglePlus");
    }

    @Implementation
    protected static void nativeInit() {
        Engine.record("GameAPI.nativeInit");
    }

    @Implementation
    protected static void nativeGameAPINotifyAuthChanges(boolean status, String error) {
        Engine.record("nativeGameAPINotifyAuthChanges", status, error);
    }

    @Implementation
    protected static void nativeGameAPINotifyLogginStat(boolean status) {
        Engine.record("nativeGameAPINotifyLogginStat", status);
    }
}
