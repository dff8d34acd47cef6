/*
 * Registers the engine stand-in's shadows with Robolectric (see Engine). Robolectric instruments
 * the project's classes because of getProvidedPackageNames, and each class that declares native
 * methods is shadowed by the class named beside it here.
 */
package enginestub;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class EngineShadowProvider implements ShadowProvider {
    private static final String GAME = "com.solsatra.android.GAND.GloftA8SS.";
    private static final String LIB = "com.solsatra.GLSocialLib.";

    /**
     * Robolectric calls this between tests; it clears only the recorded calls, so static values in
     * the shadows, such as the extra-context count in ShadowGL2JNILib, carry over.
     */
    @Override
    public void reset(ClassTracker classTracker) {
        Engine.calls.clear();
        Engine.args.clear();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[] {"com.solsatra"};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        List<Map.Entry<String, String>> shadows = new ArrayList<Map.Entry<String, String>>();
        shadows.add(entry(GAME + "Game", "ShadowGame"));
        shadows.add(entry(LIB + "GameAPI.GameAPIAndroidGLSocialLib", "ShadowGameAPIAndroidGLSocialLib"));
        shadows.add(entry(GAME + "DataSharing", "ShadowDataSharing"));
        shadows.add(entry(LIB + "PlatformAndroid", "ShadowPlatformAndroid"));
        shadows.add(entry(GAME + "PopUpsBridgeClass", "ShadowPopUpsBridgeClass"));
        shadows.add(entry(GAME + "PushNotification.SimplifiedAndroidUtils", "ShadowSimplifiedAndroidUtils"));
        shadows.add(entry(LIB + "facebook.FacebookAndroidGLSocialLib", "ShadowFacebookAndroidGLSocialLib"));
        shadows.add(entry(GAME + "GL2JNILib", "ShadowGL2JNILib"));
        shadows.add(entry(GAME + "GLUtils.Tracking", "ShadowTracking"));
        // Each new class with native methods adds its line here.
        return shadows;
    }

    private static Map.Entry<String, String> entry(String className, String shadow) {
        return new AbstractMap.SimpleImmutableEntry<String, String>(className, "enginestub." + shadow);
    }
}
