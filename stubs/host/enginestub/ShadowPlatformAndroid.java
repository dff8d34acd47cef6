/* Engine stand-in (see Engine): the natives that PlatformAndroid declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.GLSocialLib.PlatformAndroid", isInAndroidSdk = false)
public class ShadowPlatformAndroid {
    @Implementation
    protected static void nativeInit() {
        Engine.record("PlatformAndroid.nativeInit");
    }
}
