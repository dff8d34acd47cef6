/*
 * Exercises Game, the main activity, under Robolectric: launch and splash, resolution scale, key
 * and gamepad input, sensors, lifecycle, text entry, timers and activity results, checked through
 * the calls Engine records and Game's static fields. resetStatics restores Game and GL2JNILib
 * statics, which outlive each activity. Every launched Game is kept in games so stopTimers can
 * stop its timers afterwards. Most tests run idle(5000) after launch to pass the splash, after
 * which appState is 0 and input reaches the engine; tests that depend on real threads poll with
 * await instead.
 */
package com.solsatra.android.GAND.GloftA8SS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.LowProfileListener;

import enginestub.Engine;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Game as the host starts it, read through the engine stand-in's record. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Every Game a test launches, including tests that launch several, so none keeps timers
	 * running after it.
	 */
	private final List<Game> games = new ArrayList<>();
	/**
	 * Controller of the latest launch; the pause and resume tests drive it.
	 */
	private ActivityController<Game> controller;
	private Game game;

	@Before
	public void resetStatics() {
		Game.glInitialized = false;
		// The field is private, hence the reflection.
		ReflectionHelpers.setStaticField(Game.class, "platformsInitialized", false);
		Game.appState = -1;
		Game.paused = Game.gameSuspended = Game.inputBlocked = Game.orientationLocked = false;
		Game.padType = 0;
		GL2JNILib.isXperiaPlay = GL2JNILib.backBlocked = false;
		// Stops any phone-state listening left from an earlier launch.
		GamePhoneStateListener.Stop();
	}

	@After
	public void stopTimers() {
		for (Game g : games)
			GameTimers.stop(g);
	}

	private Game launch() {
		controller = Robolectric.buildActivity(Game.class).setup();
		games.add(game = controller.get());
		return game;
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs what falls due, so delays such as the
		// splash end pass without real waiting.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Waits (real time, for the game's timers) until the condition holds. */
	private static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
		// Checks every 100 ms; on timeout it returns silently and the caller's assertion fails.
		for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
	}

	private static String last(String name) {
		List<String> calls = Engine.named(name);
		// Null when that name was never called.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	private boolean key(int action, int code, int deviceId, int scanCode) {
		// Fields are downTime, eventTime, action, code, repeat, metaState, deviceId and scanCode;
		// the result says whether Game consumed the event.
		return game.dispatchKeyEvent(new KeyEvent(0, 0, action, code, 0, 0, deviceId, scanCode));
	}

	private void tap(int code) {
		key(KeyEvent.ACTION_DOWN, code, 0, 0);
		key(KeyEvent.ACTION_UP, code, 0, 0);
	}

	private InputManager inputManager() {
		return RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
	}

	private void addPad(int id, String name) {
		shadowOf(inputManager()).addInputDevice(new InputDevice.Builder().setId(id).setName(name)
				.setSources(InputDevice.SOURCE_JOYSTICK | InputDevice.SOURCE_GAMEPAD).build());
	}

	private static MotionEvent motion(int deviceId, float... axisValues) {
		MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
		MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
		// Values come in pairs of axis id and value, so (AXIS_X, 0.5f) sets X to 0.5.
		for (int i = 0; i < axisValues.length; i += 2)
			pc.setAxisValue((int) axisValues[i], axisValues[i + 1]);
		// A single-pointer ACTION_MOVE from the given device with SOURCE_JOYSTICK, so it takes the
		// generic-motion path.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {pp},
				new MotionEvent.PointerCoords[] {pc}, 0, 0, 1, 1, deviceId, 0, InputDevice.SOURCE_JOYSTICK, 0);
	}

	private static Sensor addAccelerometer() {
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(accel).setName("Accelerometer");
		shadowOf(sensorManager()).addSensor(accel);
		return accel;
	}

	private static SensorManager sensorManager() {
		return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
	}

	private static void tilt(Sensor sensor, float... values) {
		// Delivered to every listener registered with SensorManager, including the game's.
		shadowOf(sensorManager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
	}

	@Test
	public void launchShowsSplashOverGlViewThenEndsIt() {
		launch();
		assertEquals(3, ShadowToast.shownToastCount());
		ViewGroup content = game.findViewById(android.R.id.content);
		// The content view stacks the GL view at 0, the splash layout over it at 1 and the hidden
		// input box at 2.
		assertSame(Game.glView, content.getChildAt(0));
		// The view's EGL contexts come from ExtraContextFactory (EGL itself does not run here).
		assertTrue(ReflectionHelpers.getField(Game.glView, "mEGLContextFactory") instanceof ExtraContextFactory);
		assertSame(Game.splashLayout, content.getChildAt(1));
		assertEquals(1, Game.splashLayout.getChildCount());
		assertSame(Game.inputEditText, content.getChildAt(2));
		assertEquals(View.GONE, Game.inputEditText.getVisibility());
		for (String init : new String[] {"PlatformAndroid.nativeInit", "Facebook.nativeInit", "GameAPI.nativeInit",
				"Game.nativeInit"})
			assertEquals(1, Engine.named(init).size());
		// appState is 1 during the splash and 0 once 5 s of looper time have passed.
		assertEquals(1, Game.appState);
		idle(5000);
		assertEquals(0, Game.appState);
		assertTrue(game.splashShown);

		ActivityController<Game> second = Robolectric.buildActivity(Game.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		games.add(second.get());
		shadowOf(second.get()).setIsTaskRoot(false);
		// A second launcher start that is not the task root finishes during create.
		assertTrue(second.create().get().isFinishing());
	}

	@Test
	public void resolutionScaleFollowsProfileRangesAndSpecifics() {
		// Screen (dp and density) -> scale: a small phone, a full-HD phone, a tablet, a big tablet.
		String[] screens = {"w320dp-h470dp-mdpi", "w640dp-h360dp-xxhdpi", "w1280dp-h800dp-mdpi", "w1280dp-h800dp-xhdpi"};
		float[] scales = {1f, 0.75f, 0.9f, 0.6f};
		for (int i = 0; i < screens.length; i++) {
			RuntimeEnvironment.setQualifiers(screens[i]);
			launch();
			assertEquals(screens[i], scales[i], Game.scaleFactor, 0f);
			// The cast truncates: 1279 pixels at 0.9 gives 1151.1, kept as 1151.
			assertEquals((int) (Game.screenWidth * scales[i]), Game.scaledWidth);
			assertEquals((int) (Game.screenHeight * scales[i]), Game.scaledHeight);
		}
		RuntimeEnvironment.setQualifiers("w320dp-h470dp-mdpi");
		// This model overrides the range: on the small-phone screen, which alone gives 1, it gets
		// 0.6.
		ShadowBuild.setModel("SM-T800");
		launch();
		assertEquals(0.6f, Game.scaleFactor, 0f);
	}

	@Test
	public void keysReachEngine() {
		launch();
		idle(5000);
		tap(KeyEvent.KEYCODE_BUTTON_X);
		// keyEvent(action, code): action 0 is down and 1 is up; 99 is Android's KEYCODE_BUTTON_X.
		assertEquals(List.of("keyEvent(0, 99)", "keyEvent(1, 99)"), Engine.named("keyEvent"));

		GL2JNILib.backBlocked = true;
		// With backBlocked set, MENU gives NoBackWarning and no keyEvent.
		tap(KeyEvent.KEYCODE_MENU);
		assertEquals(1, Engine.named("NoBackWarning").size());
		assertEquals(2, Engine.named("keyEvent").size());

		// A held BUTTON_A (repeated downs) sends one down.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, 0);
		// subList(2, 4) skips the two events from the earlier BUTTON_X tap.
		assertEquals(List.of("keyEvent(0, 96)", "keyEvent(1, 96)"), Engine.named("keyEvent").subList(2, 4));
		// BUTTON_A pressed while another key is held.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X, 0, 0);
		tap(KeyEvent.KEYCODE_BUTTON_A);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X, 0, 0);
		// The held X stays down around A's tap, and the events arrive in their real order.
		assertEquals(List.of("keyEvent(0, 99)", "keyEvent(0, 96)", "keyEvent(1, 96)", "keyEvent(1, 99)"),
				Engine.named("keyEvent").subList(4, 8));

		// Volume stays with the system; immersive mode comes back 2 s later.
		View decor = game.getWindow().getDecorView();
		decor.setSystemUiVisibility(0);
		// False means the volume key was not consumed and is left to the system.
		assertFalse(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0, 0));
		idle(1900);
		// At 1.9 s the flags are still cleared; by 2.1 s IMMERSIVE_FLAGS are back.
		assertEquals(0, decor.getSystemUiVisibility());
		idle(200);
		assertEquals(LowProfileListener.IMMERSIVE_FLAGS, decor.getSystemUiVisibility());
		// The volume key added no engine event.
		assertEquals(8, Engine.named("keyEvent").size());
	}

	@Test
	public void splashKeysEndTheGame() {
		launch();
		// During the splash, with no idle(), BUTTON_B finishes the activity and kills the process.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0, 0);
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Clears the kill record so the second launch is judged on its own.
		ShadowProcess.reset();
		launch();
		idle(5000);
		tap(KeyEvent.KEYCODE_BACK);
		assertFalse(game.isFinishing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// After the splash, BACK reaches the engine as code 4 without ending the game; size() - 2
		// picks the tap's down event.
		assertEquals("keyEvent(0, 4)", Engine.named("keyEvent").get(Engine.named("keyEvent").size() - 2));
	}

	@Test
	public void xperiaPlayMapsItsKeys() {
		ShadowBuild.setManufacturer("Sony");
		ShadowBuild.setModel("R800i");
		ConfigurationInfo config = new ConfigurationInfo();
		config.reqNavigation = 2;
		config.reqKeyboardType = 1;
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setDeviceConfigurationInfo(config);
		launch();
		idle(5000);
		// This maker, model and device configuration make launch report nativeSetXperiaPlay(true).
		assertEquals("nativeSetXperiaPlay(true)", last("nativeSetXperiaPlay"));
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0, 0);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 305);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0);
		// DPAD_CENTER maps to 96 down and up, BACK with scan code 305 to 97, and BACK without it
		// stays 4.
		assertEquals(List.of("keyEvent(0, 96)", "keyEvent(1, 96)", "keyEvent(0, 97)", "keyEvent(0, 4)"),
				Engine.named("keyEvent"));
	}

	@Test
	public void gamepadMotionFollowsPadType() {
		launch();
		idle(5000);
		((java.util.Timer) ReflectionHelpers.getField(game, "periodicTimer")).cancel(); // it rescans padType
		addPad(5, "Pad Gamepad");
		game.dispatchGenericMotionEvent(motion(5, MotionEvent.AXIS_X, 0.5f, MotionEvent.AXIS_RX, 0.25f,
				MotionEvent.AXIS_Z, 0.75f));
		// A generic "Pad Gamepad" sets padType 11: the left stick takes X and the right stick RX,
		// with the unsent Y axes as 0.0, and Z is not used.
		assertEquals(11, Game.padType);
		assertEquals("nativeSetPowerAConnected(11)", last("nativeSetPowerAConnected"));
		assertEquals("nativeSetPowerALeftJoystick(0.5, 0.0)", last("nativeSetPowerALeftJoystick"));
		assertEquals("nativeSetPowerARightJoystick(0.25, 0.0)", last("nativeSetPowerARightJoystick"));

		// The Shield controller (type 5): Z/RZ sticks, L/R triggers; source 8451 and hats pass by.
		addPad(6, "NVIDIA Corporation NVIDIA Controller v01.01");
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y, 6, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, 6, 0);
		// A button press from the Shield controller switches padType to 5 before any motion.
		assertEquals(5, Game.padType);
		Engine.calls.clear();
		game.dispatchGenericMotionEvent(motion(6, MotionEvent.AXIS_X, 0.5f, MotionEvent.AXIS_Z, 0.75f,
				MotionEvent.AXIS_LTRIGGER, 0.25f, MotionEvent.AXIS_RTRIGGER, 1f));
		// Exactly one left-stick call since the clear; the right stick takes Z under type 5.
		assertEquals(List.of("nativeSetPowerALeftJoystick(0.5, 0.0)"), Engine.named("nativeSetPowerALeftJoystick"));
		assertEquals("nativeSetPowerARightJoystick(0.75, 0.0)", last("nativeSetPowerARightJoystick"));
		// The triggers go to nativeSetPowerAL2R2MODEB as (left, right).
		assertEquals("nativeSetPowerAL2R2MODEB(0.25, 1.0)", last("nativeSetPowerAL2R2MODEB"));
		assertEquals(5, Game.padType);
		assertTrue(Engine.named("nativeSetIsMojoMadCatz").isEmpty());
		shadowOf(inputManager()).addInputDevice(new InputDevice.Builder().setId(8).setName("touch").setSources(8451).build());
		game.dispatchGenericMotionEvent(motion(8, MotionEvent.AXIS_X, 0.3f));
		// Motion from the source-8451 device is passed by, so the left-stick count stays 1.
		assertEquals(1, Engine.named("nativeSetPowerALeftJoystick").size());
		// A held D-pad key locks the left stick.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 6, 0);
		// While DPAD_LEFT is held, X = -1 is dropped but Z still moves the right stick.
		game.dispatchGenericMotionEvent(motion(6, MotionEvent.AXIS_X, -1f, MotionEvent.AXIS_Z, 0.5f));
		assertEquals(1, Engine.named("nativeSetPowerALeftJoystick").size());
		assertEquals("nativeSetPowerARightJoystick(0.5, 0.0)", last("nativeSetPowerARightJoystick"));
		// A full hat takes the default dispatch (onGenericMotionEvent).
		game.dispatchGenericMotionEvent(motion(6, MotionEvent.AXIS_HAT_X, 1f));
		// The hat motion leads to exactly one nativeSetIsMojoMadCatz call.
		assertEquals(1, Engine.named("nativeSetIsMojoMadCatz").size());
	}

	@Test
	public void controllersReachEngineEverySecond() throws InterruptedException {
		launch();
		// Found before the game is ready: kept, then sent once splash and resume have passed.
		addPad(7, "Pad Gamepad");
		// Real time, since the controller scan runs on a timer: 1.5 s with the splash unfinished
		// sends nothing even though a pad is present.
		Thread.sleep(1500);
		assertTrue(Engine.named("nativeSendControllerTracking").isEmpty());
		idle(5000);
		await(() -> Engine.named("nativeSendControllerTracking").size() >= 2, 3);
		// The last argument goes 0, 1, 2 as pads are found and drops to 1, then 0, as they are
		// removed.
		assertEquals(List.of("nativeSendControllerTracking(true, Pad Gamepad, 0)",
				"nativeSendControllerTracking(true, Pad Gamepad, 1)"), Engine.named("nativeSendControllerTracking"));
		assertEquals("nativeSetLastDeviceConnected(11)", last("nativeSetLastDeviceConnected"));
		assertEquals("nativeSetPowerAConnected(11)", last("nativeSetPowerAConnected"));

		// A second pad unplugged while the first stays.
		addPad(9, "Second Gamepad");
		await(() -> Engine.named("nativeSendControllerTracking").size() >= 3, 3);
		assertEquals("nativeSendControllerTracking(true, Second Gamepad, 2)", last("nativeSendControllerTracking"));
		shadowOf(inputManager()).removeInputDevice(9);
		await(() -> Engine.named("nativeSendControllerTracking").size() >= 4, 3);
		assertEquals("nativeSendControllerTracking(false, Second Gamepad, 1)", last("nativeSendControllerTracking"));
		// Only the remaining pad's id stays in connectedControllerIds.
		assertEquals(List.of(7), game.connectedControllerIds);

		shadowOf(inputManager()).removeInputDevice(7);
		await(() -> Engine.named("nativeSendControllerTracking").size() >= 5, 3);
		assertEquals("nativeSendControllerTracking(false, Pad Gamepad, 0)", last("nativeSendControllerTracking"));
	}

	@Test
	public void accelerometerRemappedForRotation() {
		Sensor accel = addAccelerometer();
		launch();
		idle(5000);
		game.setAccelEnabled(true);
		float k = -0.101936795F;
		// For input (1, 2, 3) each output is k times an input axis, swapped or negated by
		// rotation: rotation 1 sends (-2k, k, 3k), x from -y and y from x.
		float[][] expected = {{k, 2 * k, 3 * k}, {-2 * k, k, 3 * k}, {-1 * k, -2 * k, 3 * k}, {2 * k, -1 * k, 3 * k}};
		for (int rotation = 0; rotation < 4; rotation++) {
			shadowOf(game.getWindowManager().getDefaultDisplay()).setRotation(rotation);
			tilt(accel, 1, 2, 3);
			// Finds the latest accelerometerEvent's text, then reads the arguments at the same
			// index.
			Object[] args = Engine.args.get(Engine.calls.lastIndexOf(last("accelerometerEvent")));
			assertArrayEquals("rotation " + rotation, new Object[] {expected[rotation][0], expected[rotation][1],
					expected[rotation][2]}, args);
		}
		SensorEventListener listener = ReflectionHelpers.getField(game, "accelListener");
		controller.pause();
		// Pausing removes the accelerometer listener and resuming adds it back.
		assertFalse(shadowOf(sensorManager()).hasListener(listener));
		controller.resume();
		assertTrue(shadowOf(sensorManager()).hasListener(listener));
	}

	@Test
	public void deviceRotationRequestsLandscape() {
		Sensor accel = addAccelerometer();
		launch();
		// Auto-rotate is on, so the device angle may request an orientation.
		Settings.System.putInt(game.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		tilt(accel, -9.81f, 0, 0);
		assertEquals(90, GL2JNILib.rawOrientation);
		// A tilt of -9.81 on x gives raw 90 and SENSOR_LANDSCAPE.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
		// While orientationLocked holds, the lock uses the angle from before it.
		Game.orientationLocked = true;
		tilt(accel, 9.81f, 0, 0);
		assertEquals(270, GL2JNILib.rawOrientation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, game.getRequestedOrientation());
		Game.orientationLocked = false;
		tilt(accel, -9.81f, 0, 0);
		Game.orientationLocked = true;
		tilt(accel, 0, 9.81f, 0);
		assertEquals(0, GL2JNILib.rawOrientation);
		// Both locks come after an angle of 90, and both times the request is REVERSE_LANDSCAPE
		// whatever the new raw angle, 270 or 0.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, game.getRequestedOrientation());
		// Auto-rotate off: nothing is requested.
		Settings.System.putInt(game.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		tilt(accel, 9.81f, 0, 0);
		assertEquals(270, GL2JNILib.rawOrientation);
		// With auto-rotate off the raw angle still updates to 270, but nothing is requested.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, game.getRequestedOrientation());
	}

	@Test
	public void pauseAndResumeReachEngineAfterSplash() {
		launch();
		controller.pause();
		controller.resume();
		// Pause and resume during the splash send nothing.
		assertTrue(Engine.named("stateChanged").isEmpty());
		idle(5000);
		controller.pause();
		assertTrue(Game.gameSuspended);
		// After the splash, pause sets gameSuspended and sends stateChanged(false).
		assertEquals(List.of("stateChanged(false)"), Engine.named("stateChanged"));
		controller.resume();
		assertFalse(Game.gameSuspended);
		assertEquals(List.of("stateChanged(false)", "stateChanged(true)"), Engine.named("stateChanged"));
	}

	@Test
	public void ringingPhoneOrKeyguardHoldsResume() {
		launch();
		idle(5000);
		TelephonyManager phone = game.getSystemService(TelephonyManager.class);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		controller.pause();
		controller.resume();
		// While the phone rings, resume is held: no stateChanged(true) follows.
		assertEquals(List.of("stateChanged(false)"), Engine.named("stateChanged"));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		controller.pause();
		controller.resume();
		assertEquals("stateChanged(true)", last("stateChanged"));

		KeyguardManager keyguard = game.getSystemService(KeyguardManager.class);
		shadowOf(keyguard).setinRestrictedInputMode(true);
		controller.pause();
		controller.resume();
		// Restricted input mode on the keyguard holds resume too, so the last state stays false.
		assertEquals("stateChanged(false)", last("stateChanged"));
		shadowOf(keyguard).setinRestrictedInputMode(false);
		controller.pause();
		controller.resume();
		assertEquals("stateChanged(true)", last("stateChanged"));
	}

	@Test
	public void codeNameEntry() {
		launch();
		Game.showInputboxEnterCode();
		// The box is shown through the main looper; idle(0) runs it without moving the clock.
		// While it shows, inputBlocked is set.
		idle(0);
		assertEquals(View.VISIBLE, Game.inputEditText.getVisibility());
		assertTrue(Game.inputEditText.hasFocus());
		assertTrue(Game.inputBlocked);
		Game.inputEditText.setText("CODE42");
		Game.inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// DONE sends the text to the engine, hides the box and clears inputBlocked.
		assertEquals("nativeGetCodeNameBoxString(CODE42)", last("nativeGetCodeNameBoxString"));
		assertEquals(View.GONE, Game.inputEditText.getVisibility());
		assertFalse(Game.inputBlocked);

		Game.showInputboxEnterCode();
		Game.inputEditText.setText("BACK7");
		Game.inputEditText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, Game.inputEditText.getVisibility());
		Game.getCodeName();
		// BACK hides the box; the last two entries show BACK7 delivered twice, once after BACK and
		// once from getCodeName.
		assertEquals(List.of("nativeGetCodeNameBoxString(BACK7)", "nativeGetCodeNameBoxString(BACK7)"),
				Engine.named("nativeGetCodeNameBoxString").subList(2, 4));

		Game.SetAgeSK();
		Game.inputEditText.setText("4x56");
		// After SetAgeSK, "4x56" becomes "4", "ab" becomes empty and "27" stays; SetRedeemSK then
		// cuts input to 9 characters.
		assertEquals("4", Game.inputEditText.getText().toString());
		Game.inputEditText.setText("ab");
		assertEquals("", Game.inputEditText.getText().toString());
		Game.inputEditText.setText("27");
		assertEquals("27", Game.inputEditText.getText().toString());
		Game.SetRedeemSK();
		Game.inputEditText.setText("123456789012");
		assertEquals("123456789", Game.inputEditText.getText().toString());
	}

	@Test
	public void extractAssetsCopiesIntoSdFolder() throws Exception {
		launch();
		File folder = new File(game.getFilesDir(), "sd/game");
		// The SDFolder preference sets the destination; the asset under extract/ lands at that
		// folder's root.
		game.getSharedPreferences("GamePrefs", 0).edit().putString("SDFolder", folder.getPath()).commit();
		Game.ExtractAssets();
		try (InputStream asset = game.getAssets().open("extract/readme.txt")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(folder, "readme.txt").toPath()));
		}
	}

	@Test
	public void calTimerEndsAfterThirtySeconds() throws InterruptedException {
		launch();
		Game.startCalTimerLoadGredit();
		Thread.sleep(28000);
		// Real time: no end at 28 s, then exactly one nativeEndCalTimer(true) within the next 5 s.
		assertTrue(Engine.named("nativeEndCalTimer").isEmpty());
		await(() -> !Engine.named("nativeEndCalTimer").isEmpty(), 5);
		assertEquals(List.of("nativeEndCalTimer(true)"), Engine.named("nativeEndCalTimer"));
	}

	@Test
	public void restartAppSetsAlarmAndEnds() {
		launch();
		game.restartApp();
		AlarmManager alarms = game.getSystemService(AlarmManager.class);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// Measured after restartApp returns, so an alarm set 2000 ms ahead shows as slightly less;
		// 1500 leaves room for that.
		long ahead = alarm.triggerAtTime - ShadowSystem.currentTimeMillis();
		assertTrue(String.valueOf(ahead), ahead > 1500 && ahead <= 2000);
		Intent restart = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(Game.class.getName(), restart.getComponent().getClassName());
		// Only these two flags are compared; the intent may carry others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
				restart.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void splashFuncAndWelcomeEntries() throws InterruptedException {
		launch();
		Game.splashScreenFunc("logo");
		// The argument is passed on to the engine unchanged.
		assertEquals(List.of("nativeSplashScreenFunc(logo)"), Engine.named("nativeSplashScreenFunc"));
		game.getSharedPreferences("welcome", 0).edit().putBoolean("wasCache", true)
				.putString("filePath", "/w/welcome.html").commit();
		GL2JNILib.welcomeLanguage = "fr";
		GL2JNILib.StartWelcome();
		idle(0);
		// StartWelcome with a cached page sets appState to -1 and empties and hides the splash
		// layout.
		assertEquals(-1, Game.appState);
		assertEquals(View.GONE, Game.splashLayout.getVisibility());
		assertEquals(0, Game.splashLayout.getChildCount());
		Intent[] started = new Intent[1];
		// The activity starts after a delay, so the loop polls until one is recorded.
		await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null, 3);
		assertEquals(SplashScreenActivity.class.getName(), started[0].getComponent().getClassName());
		// Language "fr" arrives as the int extra 1.
		assertEquals(1, started[0].getIntExtra("language", -1));
	}

	@Test
	public void refreshToastInGameLanguage() {
		launch();
		GL2JNILib.languageCode = "fr";
		GL2JNILib.ShowRefreshToast();
		assertEquals(game.getString(R.string.it_refresh_message_fr), ShadowToast.getTextOfLatestToast());
		GL2JNILib.languageCode = "FR";
		GL2JNILib.ShowRefreshToast();
		// The match is case-sensitive: "FR" gets the default message.
		assertEquals(game.getString(R.string.it_refresh_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void killTimerEndsProcessWhenHackToolRuns() throws InterruptedException {
		// Synchronized because the exit call comes from the timer thread.
		List<Integer> exits = Collections.synchronizedList(new ArrayList<>());
		SecurityManager previous = System.getSecurityManager();
		launch();
		ActivityManager.RunningAppProcessInfo tool = new ActivityManager.RunningAppProcessInfo();
		tool.processName = "org.example.gamehack";
		// From here System.exit is recorded and refused, so the process survives the kill.
		System.setSecurityManager(new ExitTrap(exits));
		try {
			shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(List.of(tool));
			await(() -> !exits.isEmpty(), 7);
		} finally {
			// Runs even if await times out, so neither the task nor the trap leaks into other
			// tests.
			game.killTask.cancel();
			System.setSecurityManager(previous);
		}
		// Exactly one exit, with status 0.
		assertEquals(List.of(0), exits);
	}

	/** Turns System.exit into a recorded SecurityException (not instrumented: it runs inside checks). */
	@DoNotInstrument
	static final class ExitTrap extends SecurityManager {
		private final List<Integer> exits;

		ExitTrap(List<Integer> exits) {
			this.exits = exits;
		}

		/**
		 * Allows every other check, so only exit is trapped; the inherited check could deny
		 * permissions Robolectric needs.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			exits.add(status);
			// Throwing keeps System.exit from going ahead; the status is recorded first.
			throw new SecurityException("exit");
		}
	}

	@Test
	public void activityResultsStartEndOrReachBridges() {
		launch();
		idle(5000);
		// Request 100 with result 1 restarts the splash.
		shadowOf(game).callOnActivityResult(100, 1, null);
		assertEquals(Game.STATE_SPLASH, Game.appState);
		shadowOf(game).callOnActivityResult(9001, 10001, null);
		// 9001 with 10001 reaches the Google+ logout bridge and leaves the game running.
		assertEquals(List.of("nativeLogoutGooglePlus()"), Engine.named("nativeLogoutGooglePlus"));
		assertFalse(game.isFinishing());
		shadowOf(game).callOnActivityResult(100, 0, null);
		// Request 100 with result 0 ends the game.
		assertTrue(game.isFinishing());
	}
}
