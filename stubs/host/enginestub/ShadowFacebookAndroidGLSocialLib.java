/* Engine stand-in (see Engine): the natives that FacebookAndroidGLSocialLib declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib", isInAndroidSdk = false)
public class ShadowFacebookAndroidGLSocialLib {
    /**
     * Each method here only records its call; no native code runs.
     */
    @Implementation
    protected static void nativeInit() {
        Engine.record("Facebook.nativeInit");
    }

    @Implementation
    protected static void nativeOnFBComplete() {
        Engine.record("nativeOnFBComplete");
    }

    @Implementation
    protected static void nativeOnFBDataLoad(String data) {
        Engine.record("nativeOnFBDataLoad", data);
    }

    @Implementation
    protected static void nativeOnFBFailWithError(String error) {
        Engine.record("nativeOnFBFailWithError", error);
    }
}
