/* Engine stand-in (see Engine): the natives that GLUtils.Tracking declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.GAND.GloftA8SS.GLUtils.Tracking", isInAndroidSdk = false)
public class ShadowTracking {
    /**
     * Each call is only recorded in Engine in place of the native.
     */
    @Implementation
    protected static void init() {
        Engine.record("Tracking.init");
    }

    @Implementation
    protected static void onLaunchGame(int type) {
        Engine.record("onLaunchGame", type);
    }

    @Implementation
    protected static void setFlag(int flag) {
        Engine.record("setFlag", flag);
    }
}
