/* Engine stand-in (see Engine): the natives that SimplifiedAndroidUtils declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.GAND.GloftA8SS.PushNotification.SimplifiedAndroidUtils", isInAndroidSdk = false)
public class ShadowSimplifiedAndroidUtils {
    /**
     * The token is only recorded in Engine; no native code receives it.
     */
    @Implementation
    protected static void nativeSendRegistrationData(String token) {
        Engine.record("nativeSendRegistrationData", token);
    }
}
