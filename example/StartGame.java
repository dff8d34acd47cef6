import com.solsatra.android.GAND.GloftA8SS.Game;
import enginestub.Engine;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartGame.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
    @Test
    public void start() {
        Robolectric.buildActivity(Game.class).setup();
        System.out.println(Engine.calls);
    }
}
