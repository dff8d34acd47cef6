/* Engine stand-in (see Engine): the natives that PopUpsBridgeClass declares. */
package enginestub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.GAND.GloftA8SS.PopUpsBridgeClass", isInAndroidSdk = false)
public class ShadowPopUpsBridgeClass {
    @Implementation
    protected static void OnViewState(int viewState) {
        Engine.record("OnViewState", viewState);
    }
}
