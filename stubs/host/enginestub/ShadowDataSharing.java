/* Engine stand-in (see Engine): the natives that DataSharing declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.GAND.GloftA8SS.DataSharing", isInAndroidSdk = false)
public class ShadowDataSharing {
    @Implementation
    protected static void nativeInit() {
        // Only records; no native code runs.
        Engine.record("DataSharing.nativeInit");
    }
}
