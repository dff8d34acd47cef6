/* Engine stand-in (see Engine): the natives that GL2JNILib declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.GAND.GloftA8SS.GL2JNILib", isInAndroidSdk = false)
public class ShadowGL2JNILib {
    /** The engine's count of extra GL contexts: what setNumExtraContext last gave. */
    private static int extraContexts = 2;

    @Implementation
    protected static void keyEvent(int action, int keyCode) {
        Engine.record("keyEvent", action, keyCode);
    }

    @Implementation
    protected static void accelerometerEvent(float x, float y, float z) {
        Engine.record("accelerometerEvent", x, y, z);
    }

    @Implementation
    protected static void stateChanged(boolean running) {
        Engine.record("stateChanged", running);
    }

    @Implementation
    protected static void onResume() {
        Engine.record("onResume");
    }

    @Implementation
    protected static void NoBackWarning() {
        Engine.record("NoBackWarning");
    }

    @Implementation
    protected static void setResourcePath(String path) {
        Engine.record("setResourcePath", path);
    }

    @Implementation
    protected static void nativeSetXperiaPlay(boolean xperiaPlay) {
        Engine.record("nativeSetXperiaPlay", xperiaPlay);
    }

    @Implementation
    protected static void nativeSetSlideChanged(boolean opened) {
        Engine.record("nativeSetSlideChanged", opened);
    }

    @Implementation
    protected static void nativeSplashScreenFunc(String option) {
        Engine.record("nativeSplashScreenFunc", option);
    }

    @Implementation
    protected static void nativeSetUserAgent(String userAgent) {
        Engine.record("nativeSetUserAgent", userAgent);
    }

    @Implementation
    protected static void nativeSendControllerTracking(boolean connected, String name, int count) {
        Engine.record("nativeSendControllerTracking", connected, name, count);
    }

    @Implementation
    protected static void nativeSetLastDeviceConnected(int padType) {
        Engine.record("nativeSetLastDeviceConnected", padType);
    }

    @Implementation
    protected static void nativeSetPowerAConnected(int padType) {
        Engine.record("nativeSetPowerAConnected", padType);
    }

    @Implementation
    protected static void nativeSetIsMojoMadCatz(boolean madCatz) {
        Engine.record("nativeSetIsMojoMadCatz", madCatz);
    }

    @Implementation
    protected static void nativeSetPowerALeftJoystick(float x, float y) {
        Engine.record("nativeSetPowerALeftJoystick", x, y);
    }

    @Implementation
    protected static void nativeSetPowerARightJoystick(float x, float y) {
        Engine.record("nativeSetPowerARightJoystick", x, y);
    }

    @Implementation
    protected static void nativeSetPowerAL2R2MODEB(float left, float right) {
        Engine.record("nativeSetPowerAL2R2MODEB", left, right);
    }

    @Implementation
    protected static int getNumExtraContext() {
        Engine.record("getNumExtraContext");
        // Returns a stored count starting at 2 that only setNumExtraContext changes; no native
        // code is asked, and the reset between tests leaves it as set.
        return extraContexts;
    }

    @Implementation
    protected static void setNumExtraContext(int count) {
        Engine.record("setNumExtraContext", count);
        extraContexts = count;
    }

    @Implementation
    protected static void nativeResize(int width, int height) {
        Engine.record("nativeResize", width, height);
    }

    @Implementation
    protected static void nativeRender() {
        // Records only; nothing is drawn.
        Engine.record("nativeRender");
    }
}
