/*
 * The start: launches Game under Robolectric (the stand-in for the device) with the engine
 * stand-in, lets the 5 s splash pass, presses a key, pauses and resumes the game, and prints what
 * the engine received. Run it with
 *   mvn -B -q process-test-classes exec:java -Dexec.mainClass=StartGame
 */
import android.view.KeyEvent;

import com.solsatra.android.GAND.GloftA8SS.Game;

import enginestub.Engine;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartGame.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The game's timers keep running until the process ends.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("== launch");
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        System.out.println("== key press");
        Game game = controller.get();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        System.out.println("== pause");
        controller.pause();
        System.out.println("== resume");
        controller.resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("== the engine received:");
        synchronized (Engine.calls) {
            Engine.calls.forEach(call -> System.out.println("  " + call));
        }
    }
}
