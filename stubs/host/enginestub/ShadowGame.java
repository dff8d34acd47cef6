/* Engine stand-in (see Engine): the natives that Game declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(className = "com.solsatra.android.GAND.GloftA8SS.Game", isInAndroidSdk = false)
public class ShadowGame extends ShadowActivity {
    @Implementation
    protected static void nativeEndCalTimer(boolean finished) {
        Engine.record("nativeEndCalTimer", finished);
    }

    @Implementation
    protected static void nativeGetCodeNameBoxString(String codeName) {
        Engine.record("nativeGetCodeNameBoxString", codeName);
    }

    @Implementation
    protected static void nativeInit() {
        // Records only; no native initialization runs.
        Engine.record("Game.nativeInit");
    }

    @Implementation
    protected static void setOpenGlesVersion(int version) {
        Engine.record("setOpenGlesVersion", version);
    }
}
