/*
 * Runs the game as one Android activity that starts the native engine, picks a render scale, and
 * forwards input and lifecycle events to native code. onCreate may first hand off to an installer
 * activity. Otherwise it calls initGame, which sets the static instance, detects the device and
 * reads a scale from a Base64-encoded JSON resource. initGame also sets up the native and social
 * libraries once per process, then stacks the GL view, a splash layer, a hidden text field and an
 * overlay. Much of the state is static and shared with helper classes: instance, glView, appState,
 * padType, and the glInitialized/gameSuspended pair that gates Pause and Resume. Key and generic
 * motion events are classified by controller name and passed to GL2JNILib, while a repeating kill
 * timer and a controller poll timer run in the background.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.Session;
import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.Device;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.LowProfileListener;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.NetworkStateReceiver;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.ResLoader;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftA8SS.GLUtils.Tracking;
import com.solsatra.android.GAND.GloftA8SS.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.GAND.GloftA8SS.iab.InAppBilling;
import com.solsatra.glotv3.PortingJNIv3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class Game extends Activity {

    /**
     * The OpenGL ES version the device reports as required, copied from
     * ConfigurationInfo.reqGlEsVersion in onCreate and in queryGlEsVersion; the major version sits
     * in the upper 16 bits.
     */
    private int glEsVersion;

    public static boolean flagC = false;

    /**
     * Set by onPause and Pause, and cleared by Resume after it re-enters immersive mode; onResume
     * uses it to decide whether to post exitRunnable.
     */
    public static boolean paused = false;

    public static int extraIntE = 0;

    /**
     * Render scale as a fraction, derived from the percentage that resolveScale returns divided by
     * 100. For example, a scaleDisplay of 75 gives 0.75.
     */
    public static float scaleFactor = 1f;
    public static int scaledWidth = 0;
    public static int scaledHeight = 0;
    /**
     * Full display size in pixels, set in initGame and written back into the GL view's layout
     * params on every configuration change.
     */
    public static int screenWidth= 0;
    public static int screenHeight = 0;
    /**
     * Controller category, taken from the input device name in onKeyDown and onGenericMotionEvent;
     * it stays 0 until a recognised device is seen. The shown code assigns 3, 5, 7, 10 and 11, and
     * sends the value to native code only when it changes.
     */
    public static int padType = 0;
    /**
     * Matched against a fixed substring in resolveScale, together with the CPU part info, to force
     * one of three special profile keys.
     */
    public static String hardwareName = "";

    /**
     * Static, so the social-platform wrappers are created and natively initialised once per
     * process even if the activity is recreated.
     */
    private static boolean platformsInitialized = false;
    private static PlatformAndroid platform;
    private static FacebookAndroidGLSocialLib facebookLib;

    /**
     * The one text field shared by all keyboard helpers. InitVKeyBoard creates it hidden (GONE),
     * and SetAgeSK or SetRedeemSK reconfigure it.
     */
    public static EditText inputEditText;
    static InputMethodManager inputManager;

    /**
     * -1 when the game is neither on the splash nor running. initGame sets STATE_SPLASH and
     * beginWelcome puts it back to -1. Pause, Resume and splash-time key handling all test it.
     */
    static int appState = -1;
    /**
     * One-shot timer created by startCalTimerLoadGredit.
     */
    public static Timer calTimer = null;

    public static boolean flagZ, flagA = false;

    static int unusedMode = 1;

    public static final int STATE_SPLASH = 1;
    public static final int STATE_RUNNING = 2;

    /**
     * Key of the chosen entry under RES_PROFILE in the resolution JSON. resolveScale sets it to
     * defaultResKey when no override or range match is found.
     */
    public static String resKey;
    public static final String defaultResKey = "RES_0";

    public static int extraIntA = 0;
    public static int extraIntB = 0;
    /**
     * Full-screen black layer that holds the centred splash image, added over the GL view in
     * initGame.
     */
    static RelativeLayout splashLayout = null;
    /**
     * Top layer passed to the game-services wrapper. initGame adds it last, so it draws above the
     * splash and the text field.
     */
    static RelativeLayout overlayLayout = null;
    public static GL2JNIView glView = null;
    public ArrayList<Integer> connectedControllerIds;
    public ArrayList<ListEntry> connectedControllers;
    public static int extraIntC = 0;
    public static int extraIntD = 0;
    public static boolean extraFlagA = false;

    public static boolean lastOrientationLocked = false;
    public static boolean orientationLocked = false;

    public static String prefsFileName = null;

    /**
     * Static, so the first-time native setup in initGame runs once per process. Pause and Resume
     * return early until it is true.
     */
    public static boolean glInitialized = false;
    /**
     * True from a completed Pause until the next Resume, so repeated calls of either one have no
     * effect.
     */
    static boolean gameSuspended = false;
    public static Handler keyboardHandler;

    /**
     * Passed as both time arguments to ReadyCountdownTimer whenever the splash is shown.
     */
    static final int splashDelayMs = 5000;

    /**
     * Static, so the two launch tracking calls in onResume are sent once per process.
     */
    private static boolean trackingLaunched = false;

    static int prevPadType = 0;

    static DisplayMetrics displayMetrics = null;

    /**
     * Set at the start of initGame. The static helpers reach the activity through it, so they need
     * initGame to have run first.
     */
    public static Game instance = null;

    static DisplayMetrics displayMetricsAlt = null;

    /**
     * Set by Pause once the game is actually suspended.
     */
    public static boolean wasPausedByGame = false;

    /**
     * PendingIntent that relaunches the activity with its original intent. initGame creates it
     * once, and restartApp fires it through the alarm service.
     */
    private PendingIntent restartIntent = null;

    private SensorManager sensorManager;

    private Sensor accelSensor;

    /**
     * Empty string when the device has no accelerometer, which stops setAccelListening from
     * registering. A single named sensor gets the fastest rate.
     */
    private static String sensorName;

    private OrientationEventListener orientationListener;

    private SensorEventListener accelListener;

    /**
     * Desired accelerometer state remembered by setAccelEnabled, so that applySensorState(true)
     * can restore it after a pause.
     */
    private boolean accelEnabled;

    public static String prefsName = "GamePrefs";
     
    /**
     * Upper limit on characters in the code-entry field. InitVKeyBoard and SetRedeemSK read it at
     * call time, while SetAgeSK lowers the limit to 2.
     */
    public static int maxInputLength = 9;
    
    /**
     * Used as both the first delay and the period, in milliseconds, of killTimer.
     */
    private final int killDelay = 5000;

    /**
     * When true, onKeyDown, onKeyUp (except MENU) and onKeyEvent return without passing keys to
     * native code.
     */
    public static boolean inputBlocked = false;
    
    /**
     * A single TimerTask instance, so it can only be scheduled once; java.util.Timer throws
     * IllegalStateException if the same task is scheduled again.
     */
    TimerTask killTask = new GameTickTask(this);
    
    int extraCounter = 0;

    /**
     * Text passed to native code by getCodeName.
     */
    public static String codeNameText = "";

    public View extraView = null;

    String gameName = "asphalt8";

    private GameAPIAndroidGLSocialLib gameApi;
    
    public LayoutInflater inflater = null;

    /**
     * Runs ControllerPollTask every second from initGame, except when GL2JNILib.isXperiaPlay is
     * set; onDestroy cancels it.
     */
    private Timer periodicTimer;

    private Timer killTimer;

    public Handler handler = new Handler();

    // Decoded text of the resolution profile resource
    protected String resJson;

    /**
     * Copies each file under the APK's extract asset folder into the directory named by the
     * SDFolder preference, creating the directory first. Each file is copied inside its own try
     * block, so one failure only skips that file.
     */
    public static void ExtractAssets() {
        AssetManager assetManager = SUtils.getContext().getAssets();
        String assetList[] = null;
        String newPath;
        FileOutputStream out;
        InputStream in;
        String SDFolder = SUtils.getPreferenceString("SDFolder", "/sdcard/gameloft/games/GloftA8SS", "GamePrefs");
        if (!FileExists(SDFolder)) {
            File newDir = new File(SDFolder);
            newDir.mkdirs();
        }
        try {
            assetList = assetManager.list("extract");
        } catch (Exception e) {
        }
        for (int i = 0; i < assetList.length; i++) {
            newPath = SDFolder + "/" + assetList[i];
            try {
                in = assetManager.open("extract/" + assetList[i]);
                // FileOutputStream truncates an existing file of the same name, so every run
                // overwrites earlier copies.
                out = new FileOutputStream(SDFolder + "/" + assetList[i]);
                copyFile(in, out);
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false both when the path does not exist and when File.exists throws, for example on
     * a SecurityException.
     */
    private static boolean FileExists(String path) {
    	try {
        if (new File(path).exists()) return true;
    	} catch (Exception e) {
    		return false;
    	}
        return false;
    }

    /**
     * Hiding is posted to the UI thread and may run after this method returns. Immersive mode is
     * then re-applied, and any error from that call is swallowed.
     */
    public static void HideVKeyBoard() {
        instance.runOnUiThread(new HideKeyboardRunnable());

        try {
            LowProfileListener.ActivateImmersiveMode(Game.getActivityContext());
        } catch (Exception e) {
        }
    }

    /**
     * Builds the shared text field and its handler, and adds the field to the activity's content:
     * full width, at the top-left, hidden. It needs instance to be set and must run on the UI
     * thread because it adds a view. Each call attaches a new field and replaces the static
     * references.
     */
    public static void InitVKeyBoard() {		
        inputManager = (InputMethodManager) instance.getSystemService("input_method");
        inputEditText = new CodeNameEditText(instance);
        keyboardHandler = new CodeNameHandler();
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEditText.setOnEditorActionListener(new CodeNameEditorListener());
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputEditText.setTextSize(25.0f);
        inputEditText.setTextColor(Color.BLACK);
        inputEditText.setBackgroundColor(Color.WHITE);
        // The length limit is read from maxInputLength at this moment. Changing that field later
        // only affects later calls to InitVKeyBoard or SetRedeemSK.
        inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxInputLength) });
        inputEditText.setTypeface(Typeface.create("Tahoma", Typeface.BOLD));
        inputEditText.setGravity(Gravity.CENTER);
        inputEditText.setVisibility(View.GONE);
        instance.addContentView(inputEditText, new AbsoluteLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 0, 0));
    }

    /**
     * Suspends the native game and rendering once, blocking the caller until the GL thread has
     * used the queued sender. It returns early without suspending while glInitialized is false,
     * the game is already suspended, the splash is up, or GL2JNILib.runState is 1. In those cases
     * gameSuspended stays false, so the next Resume also does nothing.
     */
    public static void Pause() {
        // Set before every early return, so the next Resume still re-applies immersive mode.
        paused = true;
        if (!glInitialized || gameSuspended)
            return;
        if (appState == STATE_SPLASH || GL2JNILib.runState == 1)
            return;

        StateChangeSender sender = StateChangeSender.getFreeSender();
 
        sender.setState(false);
        sender.setPending(true);
        Game.glView.queueSender(sender);
        // Pause() blocks its caller until the queued sender has run. setPending(true) marks it
        // pending and run() clears the flag, so isPending() stays true while the native side has
        // not yet seen stateChanged(false). The wait happens before pauseRendering(), so the native
        // state change is handled before rendering stops.
        do 
        	try { Thread.sleep(100); } catch (Exception e) { }
        while (sender.isPending());
        
        Game.glView.pauseRendering();
        // Unregisters the accelerometer listener but keeps accelEnabled, so Resume can restore the
        // previous choice.
        instance.applySensorState(false);
        wasPausedByGame = true;
        gameSuspended = true;
    }

    /**
     * Mirror of Pause: sensors and rendering start again, then the native state change is queued,
     * and the caller polls every 500 ms until the sender is consumed. Nothing happens unless an
     * earlier Pause really suspended the game and the splash has finished; immersive mode is
     * re-applied either way if paused was set.
     */
    public static void Resume() {
        if (paused) {
            LowProfileListener.ActivateImmersiveMode(Game.getActivityContext());
            paused = false;
        }
        if (!glInitialized || !gameSuspended || appState == STATE_SPLASH)
        	return;
        
        // Cleared before the wait, so a second Resume that arrives during it returns at the guard.
        gameSuspended = false;
        instance.applySensorState(true);
        // Rendering resumes before the running state is queued, the reverse of Pause, which queues
        // first and stops rendering afterwards.
        Game.glView.resumeRendering();

        StateChangeSender sender = StateChangeSender.getFreeSender();

        sender.setState(true);
        sender.setPending(true);
        Game.glView.queueSender(sender);
        
        do 
        	try { Thread.sleep(500); } catch (Exception e) { } 
        while (sender.isPending());
    }

    /**
     * Switches the shared field to numeric input of at most two characters and adds an
     * AgeTextWatcher; SetRedeemSK puts the text type and maxInputLength back.
     */
    public static void SetAgeSK() {
        inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEditText.addTextChangedListener(new AgeTextWatcher());
    }

    public static void SetRedeemSK() {
        inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxInputLength) });
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Showing is posted to the UI thread, so this method can be called from the native or GL
     * thread.
     */
    public static void ShowVKeyBoard() {
        instance.runOnUiThread(new ShowKeyboardRunnable());
    }

    /**
     * Remaps keys when GL2JNILib.isXperiaPlay is set. BACK with scan code 305 becomes BUTTON_B,
     * DPAD_CENTER becomes BUTTON_A, and every other key passes through unchanged. For example,
     * (KEYCODE_BACK, 305) gives KEYCODE_BUTTON_B, while KEYCODE_BACK with any other scan code
     * stays KEYCODE_BACK.
     */
    private static int XperiaKey(int keyCode, int KeyScanCode) {
        int res = keyCode;
        if (keyCode == KeyEvent.KEYCODE_BACK && KeyScanCode == 305) {
            res = KeyEvent.KEYCODE_BUTTON_B;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            res = KeyEvent.KEYCODE_BUTTON_A;
        }
        return res;
    }

    /**
     * Chooses a resolution profile and returns its scaleDisplay percentage. First it takes a model
     * override from SPECIFICS. Failing that, it takes the first RES_PROFILE entry whose DII, width
     * and height ranges all contain the device, and otherwise defaultResKey. After that, the
     * hardware and CPU check can replace the key. Any exception drops to a fallback that applies
     * only the hardware check, or returns 100.
     */
    private int resolveScale(int widthPixels, int heightPixels, double phoneDII) {
        String scaleDisplay;
        try {
            JSONObject json = loadResJson(R.raw.res_profile);
            JSONObject profiles = json.getJSONObject("RES_PROFILE");
            resKey = getSpecificRes(json);
            if (resKey == null) {
                resKey = defaultResKey;
                Iterator<String> iterator = profiles.keys();
                while (iterator.hasNext()) {
                    // Each profile is parsed in its own try block, so an entry missing minDII,
                    // minW or minH is skipped and the scan moves on.
                    try {
                        String tmpRes = iterator.next();
                        JSONObject tmpResObject = profiles.getJSONObject(tmpRes);
                        tmpResObject = tmpResObject.getJSONObject("resolutions");
                        double nMinDII = tmpResObject.getDouble("minDII");
                        double nMaxDII = Double.MAX_VALUE;
                        if (tmpResObject.has("maxDII")) {
                            nMaxDII = tmpResObject.getDouble("maxDII");
                        }
                        int nMinWidth = tmpResObject.getInt("minW");
                        int nMaxWidth = Integer.MAX_VALUE;
                        if (tmpResObject.has("maxW")) {
                            nMaxWidth = tmpResObject.getInt("maxW");
                        }
                        int nMinHeight = tmpResObject.getInt("minH");
                        int nMaxHeight = Integer.MAX_VALUE;
                        if (tmpResObject.has("maxH")) {
                            nMaxHeight = tmpResObject.getInt("maxH");
                        }
                        // Minimums are inclusive and maximums exclusive; a missing maximum means
                        // unbounded. Example: minDII 4.0, minW 1280, maxW 1920, minH 720 matches
                        // 1280x800 at DII 5.0, but not 1920x1080, because 1920 is not below maxW.
                        if (nMinDII <= phoneDII && phoneDII < nMaxDII && nMinWidth <= widthPixels
                                && widthPixels < nMaxWidth && nMinHeight <= heightPixels
                                && heightPixels < nMaxHeight) {
                            resKey = tmpRes;
                            // For this profile family, on one manufacturer and kernel-version
                            // combination, the in-memory profile is changed to scaleDisplay 100
                            // before it is read below.
                            if (resKey.toLowerCase().indexOf("res_1") != -1
                                    && Build.MANUFACTURER.toLowerCase().indexOf("samsung") != -1
                                    && System.getProperty("os.version").toLowerCase().indexOf("3.4.5-526212") != -1) {
                                profiles.getJSONObject(resKey).put("scaleDisplay", 100);
                            }
                            // The first matching profile wins and ends the scan.
                            break;
                        }
                    } catch (Exception e2) {

                    }
                }
            }
            // This runs even after an override or a range match, and replaces the key by screen
            // size. Up to 1280x800 gives the first key, at least 2500x1500 gives RES_4, and
            // anything else, such as 1920x1200, gives the third key.
            String name = hardwareName.toLowerCase();
            String cpu = GL2JNILib.GetCPUPartInfo();
            if (name.contains("tegra") && cpu.contains("0xc0f")) {
                if (widthPixels <= 1280 && heightPixels <= 800) {
                    resKey = "RES_TEGRA_4_NORMAL";
                } else if (widthPixels >= 2500 && heightPixels >= 1500) {
                    resKey = "RES_4";
                } else {
                    resKey = "RES_TEGRA_4_CONSOLE";
                }
            }
            // Throws if resKey has no entry in RES_PROFILE, which sends control to the fallback
            // below.
            JSONObject sj = profiles.getJSONObject(resKey);
            scaleDisplay = sj.getInt("scaleDisplay") + "";

        } catch (Exception ex) {
            // The fallback reloads the resource. If loading fails, json is null and the resulting
            // exception is caught by the inner catch, which gives 100.
            JSONObject json = loadResJson(R.raw.res_profile);
            try {
                JSONObject profiles = json.getJSONObject("RES_PROFILE");
                // Unlike the main path, the name is not lower-cased here, so the substring must
                // match in case as written.
                String name = hardwareName;
                String cpu = GL2JNILib.GetCPUPartInfo();
                if (name.contains("tegra") && cpu.contains("0xc0f")) {
                    if (widthPixels <= 1280 && heightPixels <= 800) {
                        resKey = "RES_TEGRA_4_NORMAL";
                    } else if (widthPixels >= 2500 && heightPixels >= 1500) {
                        resKey = "RES_4";
                    } else {
                        resKey = "RES_TEGRA_4_CONSOLE";
                    }
                    JSONObject sj = profiles.getJSONObject(resKey);
                    scaleDisplay = sj.getInt("scaleDisplay") + "";
                } else {
                    scaleDisplay = "100";
                }

            } catch (Exception e) {
                scaleDisplay = "100";
            }
        }
        // A result of 100 means scaleFactor 1.0, that is rendering at full screen size.
        return Integer.parseInt(scaleDisplay);
    }

    /**
     * Reads the raw resource, Base64-decodes it using the platform default charset, and parses it
     * as JSON. It returns null on any failure, so callers must handle null.
     */
    private JSONObject loadResJson(int resourceFileId) {
        JSONObject obj = null;
        try {
            byte[] fileCode = ResLoader.getBytes(resourceFileId);
            byte[] resultCode = Base64.decode(fileCode, Base64.DEFAULT);
            resJson = new String(resultCode);
            obj = new JSONObject(resJson);
        } catch (Exception e) {

        }
        return obj;
    }

    /**
     * Puts the black splash layer with its centred image over the activity, starts the countdown
     * and sets splash state. splashLayout must already exist and must not yet be attached, because
     * a view can only have one parent.
     */
    private void showSplash(Activity activity) {
        splashShown = false;
        ImageView splash = new ImageView(activity);
        splash.setImageResource(R.drawable.splash);
        RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        splashParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        splashLayout.setBackgroundColor(Color.BLACK);
        splashLayout.addView(splash, splashParams);
        activity.addContentView(splashLayout, new AbsoluteLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 0, 0));
        new ReadyCountdownTimer(this, splashDelayMs, splashDelayMs).start();
        appState = STATE_SPLASH;
    }

    public boolean splashShown = false;

    /**
     * True only after onResume completes while no call is ringing; onStart and onPause clear it.
     */
    public boolean resumed = false;

    float leftStickX = 0;

    float leftStickY = 0;

    float rightStickX = 0;

    float rightStickY = 0;

    float triggerLeft = 0;

    float triggerRight = 0;

    float deadZone = 0.3f;

    /**
     * Passes both sticks to native code with no dead zone: left from X/Y, right from Z/RZ.
     */
    private void readJoystickAxes(MotionEvent event) {
        leftStickX = event.getAxisValue(MotionEvent.AXIS_X);
        leftStickY = event.getAxisValue(MotionEvent.AXIS_Y);
        GL2JNILib.nativeSetPowerALeftJoystick(leftStickX, leftStickY);
        rightStickX = event.getAxisValue(MotionEvent.AXIS_Z);
        rightStickY = event.getAxisValue(MotionEvent.AXIS_RZ);
        GL2JNILib.nativeSetPowerARightJoystick(rightStickX, rightStickY);
    }
    
    private void setGameName(String n) {
        gameName = n;
    }

    public boolean portingInitialized = false;

    /**
     * Goes through the running processes and ends the whole VM at once if any process name
     * contains the fixed substring; otherwise it returns when the list runs out.
     */
    static void onTimerTick(Game game) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) game
                .getSystemService("activity")).getRunningAppProcesses().iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            if (iterator.next().processName.contains("gamehack"))
                System.exit(0);
        }
    }

    private static void addInputboxEnterCode() {
        InitVKeyBoard();
    }

    static native void nativeEndCalTimer(boolean finished);

    static native void nativeGetCodeNameBoxString(String codeName);

    public static native void nativeInit();

    /**
     * Forwards only ACTION_DOWN and ACTION_UP and drops other actions. During the splash, BUTTON_B
     * also calls Exit(false) before the key is forwarded.
     */
    private static void onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (!gameSuspended && !inputBlocked) {
            if (appState == STATE_SPLASH && keyCode == KeyEvent.KEYCODE_BUTTON_B)
                GL2JNILib.Exit(false);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                GL2JNILib.keyEvent(KeyEvent.ACTION_DOWN, keyCode);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                GL2JNILib.keyEvent(KeyEvent.ACTION_UP, keyCode);
            }
        }
    }

    /**
     * Sets an alarm to fire restartIntent two seconds from now, then finishes and kills the
     * process, so the relaunch comes only from the alarm. restartIntent must already have been
     * created by initGame.
     */
    public final void restartApp() {
        AlarmManager mgr = (AlarmManager) getSystemService("alarm");
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000, restartIntent);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        GL2JNILib.backBlocked = false;

    }

    public static native void setOpenGlesVersion(int version);

    private static void setResourcePath(String resPath) {
        GL2JNILib.setResourcePath(resPath);
    }

    /**
     * Always unregisters first, so repeated calls never register the listener twice. It then
     * registers only when enabled and a sensor name was found.
     */
    private void setAccelListening(boolean enabled) {
        sensorManager.unregisterListener(accelListener);

        if (!enabled || sensorName == "")
            return;
        
        if (sensorName.equals("K3DH Acceleration Sensor"))
            sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_FASTEST);
        else
            sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void applySensorState(boolean enabled) {
        if (enabled) {
            setAccelListening(accelEnabled);
        } else {
            setAccelListening(false);
        }
    }

    /**
     * The listener is applied before the flag is stored, so a later applySensorState(true) repeats
     * the same choice.
     */
    public final void setAccelEnabled(boolean enabled) {
        setAccelListening(enabled);
        this.accelEnabled = enabled;
    }

    public static void showInputboxEnterCode() {
        ShowVKeyBoard();
    }

    public static void splashScreenFunc(String psOpt) {
        GL2JNILib.nativeSplashScreenFunc(psOpt);
    }

    /**
     * Schedules CalTimerTask once, 30,000 ms from now, on a new Timer thread kept in calTimer.
     */
    public static void startCalTimerLoadGredit() {
        calTimer = new Timer();
        calTimer.schedule(new CalTimerTask(), 30000L);
    }

    /**
     * Turns the stored welcome language into an index and starts the native welcome screen. It
     * then leaves splash state, so Pause, Resume and keys behave normally, and posts
     * OverlayClearTask to the UI thread.
     */
    final void beginWelcome() {
        int language = GL2JNILib.ParseWSLang(GL2JNILib.welcomeLanguage);
        GL2JNILib.BeginWelcomeScreen(language);
        appState = -1;
        runOnUiThread(new OverlayClearTask(this));
    }

    private int getGlEsVersion() {
        return this.glEsVersion;
    }

    /**
     * Copies in 1 KB chunks until read returns -1; closing both streams is left to the caller.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void queryGlEsVersion() {
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        this.glEsVersion = configurationInfo.reqGlEsVersion;
    }

    /**
     * Same process-name scan as onTimerTick, run against this activity's own service lookup.
     */
    private void checkForHackingApp() {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) getSystemService("activity"))
                .getRunningAppProcesses().iterator();

        while (iterator.hasNext()) {
            if (iterator.next().processName.contains("gamehack")) {
                System.exit(0);
            }
        }
    }

    /**
     * Must be called at most once per Game object, because killTask cannot be scheduled twice.
     */
    private void startKillTimer() {
        killTimer = new Timer("killTimer");
        killTimer.schedule(killTask, killDelay, killDelay);
    }

    /**
     * Looks up an installer activity class in the app's package by reflection. If the class exists
     * and its static sbStarted flag is false or cannot be read, it starts that activity for result
     * with request code 100 and returns true, leaving initGame to onActivityResult. A missing
     * class returns false silently; other errors are printed and also return false.
     */
    private boolean launchInstaller() {
        boolean doInstall = false;
        try {
            Class<?> installer = Class.forName(getPackageName() + ".installer.GameInstaller");
            boolean sbstarted = false;
            try {
                Field f = installer.getField("sbStarted");
                sbstarted = f.getBoolean(null);
            } catch (Exception e) {

            }
            if (!sbstarted) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), getPackageName() + ".installer.GameInstaller");
                // Copies the launch intent's extras so the installer receives the same parameters.
                intent.putExtras(getIntent());
                startActivityForResult(intent, 100);
                doInstall = true;
            }
        } catch (ClassNotFoundException e) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return doInstall;
    }

    public static Game getActivityContext() {
        return instance;
    }

    public static void getCodeName() {
        nativeGetCodeNameBoxString(codeNameText);
    }

    /**
     * Returns the row of the first table entry whose code in either column matches the default
     * locale's ISO 639-2 language, and 0 otherwise. Example: French gives "fra", which matches row
     * 1. The loop bound of 15 is the table's row count.
     */
    public static int getDeviceLanguage() {
        String[][] languages = { { "eng", "" }, { "fra", "fre" }, { "deu", "ger" }, { "ita", "" }, { "esl", "spa" }, { "jpn", "" }, { "kor", "KOR" }, { "zho", "CHN" }, { "por", "PRT" }, { "rus", "" }, { "tur", "" }, { "ara", "" }, { "tha", "" }, { "zho", "TWN" }, { "ind", "" } };
        Locale locale = Locale.getDefault();
        String current_language = locale.getISO3Language();
        String current_country = locale.getISO3Country();
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 2; j++) {
                if (current_language.compareToIgnoreCase(languages[i][j]) != 0)
                    continue;
                // Chinese variants are told apart by country
                if (i == 7 || i == 13) {
                    if (current_country.compareToIgnoreCase(languages[i][1]) != 0)
                        continue;
                }
                return i;
            }
        }
        return 0;

    }

    /**
     * Returns "RES_" plus the RES value of the first SPECIFICS key that contains the lower-cased
     * device model, or null when SPECIFICS is missing or nothing matches. Example: model "ABC-1"
     * becomes "abc-1", which matches key "abc-1_x"; a RES of "2" gives "RES_2". Keys are compared
     * as written, so a key with upper-case letters does not match.
     */
    private static String getSpecificRes(JSONObject jsonObj) {
        String resKey = null;
        try {
            JSONObject specific = jsonObj.getJSONObject("SPECIFICS");
            Iterator<String> keys = specific.keys();
            boolean found = false;
            while (keys.hasNext() && !found) {
                try {
                    String key = keys.next();
                    if (key.indexOf(Build.MODEL.toLowerCase()) >= 0) {
                        JSONObject temp = specific.getJSONObject(key);
                        resKey = "RES_" + temp.getString("RES");
                        found = true;
                    }
                } catch (Exception ex) {

                }
            }
        } catch (Exception e) {
            resKey = null;
        }

        return resKey;
    }

    private void initGame() {
        instance = this;
        splashLayout = new RelativeLayout(this);
        overlayLayout = new RelativeLayout(this);

        if (!this.portingInitialized) {
            PortingJNIv3.Init(this);
            this.portingInitialized = true;
        }

        try {
            // SUtils.init runs once per process, while the context is set on every call so that it
            // points to the current activity.
            if (!utilsInitialized) {
                SUtils.init();
                utilsInitialized = true;
            }
        } catch (Exception e) {
        }
        SUtils.setContext(this);
        Device.init();
        DataSharing.doNativeInit();
        String resPath = SUtils.getPreferenceString("SDFolder", "", prefsName);

        // An empty SDFolder preference leaves the native resource path at its default.
        if (!resPath.equals("")) {
            setResourcePath(SUtils.getPreferenceString("SDFolder", "", prefsName));
        }
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        display.getRotation();

        // With system auto-rotate off (0) the activity locks to plain landscape; otherwise it
        // allows both landscape directions. If the setting cannot be read, the orientation is left
        // unchanged.
        try {
            int rotationLock = Settings.System.getInt(this.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION);
            if (rotationLock == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } catch (Exception e) {
        }        
        
        String modelId = Build.MANUFACTURER + "_" + Build.MODEL;

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // GL2JNILib.isXperiaPlay is set only when the device needs D-pad navigation, has no
        // keyboard, and its model id contains one of the listed strings. The R800 test already
        // covers the three longer R800 variants.
        if ((configurationInfo.reqNavigation == Configuration.NAVIGATION_DPAD)
                && (configurationInfo.reqKeyboardType == Configuration.KEYBOARD_NOKEYS)) {
            if ((modelId.indexOf("R800") != -1)
                    || (modelId.indexOf("R800x") != -1)
                    || (modelId.indexOf("R800i") != -1)
                    || (modelId.indexOf("SO-01D") != -1)
                    || (modelId.indexOf("R800a") != -1)) {
                GL2JNILib.isXperiaPlay = true;
            } else {
                GL2JNILib.isXperiaPlay = false;
            }
        } else {
            GL2JNILib.isXperiaPlay = false;
        }

        GL2JNILib.nativeSetXperiaPlay(GL2JNILib.isXperiaPlay);
        updateSlideState();

        this.connectedControllerIds = new ArrayList<Integer>();
        this.connectedControllers = new ArrayList<ListEntry>();

        // onDestroy cancels periodicTimer, so a recreated activity starts a fresh poll.
        if ((periodicTimer == null) && !GL2JNILib.isXperiaPlay) {
            periodicTimer = new Timer();
            periodicTimer.schedule(new ControllerPollTask(this), 0L, 1000L);
        }

        // The relaunch intent copies the current one and adds clear-top and new-task flags, so the
        // alarm in restartApp starts a fresh activity on top of a cleared task.
        Intent restartIntentToInstaller = new Intent(getIntent());
        restartIntentToInstaller
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.restartIntent == null) {
            this.restartIntent = PendingIntent.getActivity(getBaseContext(), 0, restartIntentToInstaller, 0);
        }

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // From API 19, getRealSize includes the system bars; older versions use the deprecated
        // size methods, which leave them out.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Point outSize = new Point();
            defaultDisplay.getRealSize(outSize);
            screenWidth = outSize.x;
            screenHeight = outSize.y;
        } else {
            screenWidth = defaultDisplay.getWidth();
            screenHeight = defaultDisplay.getHeight();
        }
        double phoneDII = GL2JNILib.GetPhoneDII();
        int scale = resolveScale(screenWidth, screenHeight, phoneDII);
        // Example: a scale of 75 gives 0.75, so a 2560x1600 screen becomes a 1920x1200 scaled size
        // after truncation to int.
        Game.scaleFactor = scale / 100f;
        scaledWidth = (int) (screenWidth * Game.scaleFactor);
        scaledHeight = (int) (screenHeight * Game.scaleFactor);
       
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sensorManager = (SensorManager) getSystemService("sensor");
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelSensor != null) {
            sensorName = accelSensor.getName();
        } else {
            sensorName = "";
        }
        orientationListener = new ScreenOrientationListener(this, this);
        accelListener = new AccelerometerListener(this);
        // Native libraries, billing and the social platforms are set up only the first time any
        // Game instance runs in this process; later activities just get a new GL view.
        if (!glInitialized) {
            GL2JNILib.init();
            SendInfo.setContext(this);
            PortingJNIv3.Init(this);
            SimplifiedAndroidUtils.Init(this);
            InAppBilling.init(this);
            if (!platformsInitialized) {
                platform = new PlatformAndroid(this);
                PlatformAndroid.nativeInit();
                facebookLib = new FacebookAndroidGLSocialLib(this, this);
                FacebookAndroidGLSocialLib.nativeInit();

                gameApi = new GameAPIAndroidGLSocialLib(this, overlayLayout);
                GameAPIAndroidGLSocialLib.nativeInit();

                platformsInitialized = true;
            }
            GL2JNILib.getDeviceUserAgent();
            Game.nativeInit();
            glInitialized = true;

        }
        // Views are stacked in this order: GL view, splash layer, text field, overlay. Each later
        // view draws on top of the earlier ones.
        glView = new GL2JNIView(this);
        setContentView(glView);
        this.splashShown = false;
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        splashParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        splashLayout.setBackgroundColor(Color.BLACK);
        splashLayout.addView(splash, splashParams);
        addContentView(splashLayout, new AbsoluteLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 0, 0));
        new ReadyCountdownTimer(this, splashDelayMs, splashDelayMs).start();
        appState = STATE_SPLASH;
        InitVKeyBoard();
        addContentView(overlayLayout, new AbsoluteLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 0, 0));
    }

    public static void hideInputboxEnterCode() {
        HideVKeyBoard();
    }

    /**
     * Request 100 comes from launchInstaller: a result of 1 carries on with startup, and any other
     * result finishes the activity. Other request codes go to the social wrappers, and their
     * exceptions are swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode != 1)
                finish();
            else {
                initGame();
                Tracking.init();
            }
        } else {

            try {

                if (this.facebookLib != null && requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
                    this.facebookLib.onActivityResult(requestCode, resultCode, data);
                }

                if (this.gameApi != null) {
                    if (requestCode == GameAPIAndroidGLSocialLib.FAILED_SIGN_IN) {
                        this.gameApi.onActivityResult(requestCode, resultCode, data);
                    } else if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS) {
                        this.gameApi.onActivityResult(requestCode, resultCode, data);
                    } else if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD) {
                        this.gameApi.onActivityResult(requestCode, resultCode, data);
                    } else if (requestCode == GameAPIAndroidGLSocialLib.POST_ON_PAGE) {
                        this.gameApi.onActivityResult(requestCode, resultCode, data);
                    } else if (requestCode == GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE) {
                        this.gameApi.onActivityResult(requestCode, resultCode, data);
                    }
                    // Whatever the request code, a result of 10001 resets client 1 on the game
                    // helper, disconnects, and logs out natively.
                    if (resultCode == 10001) {
                        this.gameApi.GetGameHelper().removeClient(1);
                        this.gameApi.DisconnectFromService();
                        this.gameApi.GetGameHelper().addClient(1);
                        GameAPIAndroidGLSocialLib.nativeLogoutGooglePlus();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps the GL view at the full screen size from initGame after rotations or other
     * configuration changes, and re-reads the slide state.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        if (glView != null && glView.getLayoutParams() != null) {
            glView.getLayoutParams().width = screenWidth;
            glView.getLayoutParams().height = screenHeight;

            if (!glInitialized) {
                GL2JNILib.init();
                glInitialized = true;
            }
            updateSlideState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Shows the same HTML-formatted notice three times; each long toast is queued after the
		// one before it.
		Toast.makeText(
				this,
				Html
						.fromHtml("<b><font color=\"#4fc1e9\">游戏来自互联网，示例站提供免费下载\n更多免费游戏访问<u>freegames.example</u></font></b>"),
				Toast.LENGTH_LONG).show();
		Toast.makeText(
				this,
				Html
						.fromHtml("<b><font color=\"#4fc1e9\">游戏来自互联网，示例站提供免费下载\n更多免费游戏访问<u>freegames.example</u></font></b>"),
				Toast.LENGTH_LONG).show();
		Toast.makeText(
				this,
				Html
						.fromHtml("<b><font color=\"#4fc1e9\">游戏来自互联网，示例站提供免费下载\n更多免费游戏访问<u>freegames.example</u></font></b>"),
				Toast.LENGTH_LONG).show();
		
        super.onCreate(savedInstanceState);
        // killTask first runs after 5 s and then every 5 s until the activity is destroyed.
        startKillTimer();
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        this.glEsVersion = configurationInfo.reqGlEsVersion;
        // A launcher MAIN intent reaching an activity that is not the task root means a task is
        // already running, so this extra instance finishes before any game setup.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory("android.intent.category.LAUNCHER")
                    && action != null
                    && action.equals("android.intent.action.MAIN")) {
                finish();
                return;
            }
        }

        // When the installer is launched, initGame and tracking wait for its result in
        // onActivityResult.
        if (!launchInstaller()) {
            this.initGame();
            if (SUtils.getContext() == null) {
                SUtils.setContext(this);
            }

            Tracking.init();
        }
    }

    /**
     * Cancels both timers. When this activity is the task root, the process is killed, which takes
     * the native state with it, so the next launch starts from scratch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        killTimer.cancel();
        if (periodicTimer != null)
            periodicTimer.cancel();
        if (isTaskRoot()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * For any known device, sends the left stick and classifies the pad by its lower-cased name,
     * then reads the right stick and triggers from axes that depend on padType. Events from
     * unknown devices are ignored. It returns false, so the event counts as unhandled.
     */
    public boolean onGenericMotionEvent(MotionEvent ev) {
        leftStickX = ev.getAxisValue(MotionEvent.AXIS_X);
        leftStickY = ev.getAxisValue(MotionEvent.AXIS_Y);
        InputDevice device = InputDevice.getDevice(ev.getDeviceId());
        if (device != null) {
            String padName = null;
            if (device != null) {
                padName = device.getName();
            }
            if (padName != null) {
                padName = padName.toLowerCase();
            }

            boolean isMadCatz = false;
            if (padName != null && padName.indexOf("mad catz") >= 0) {
                isMadCatz = true;
            }

            GL2JNILib.nativeSetIsMojoMadCatz(isMadCatz);
            GL2JNILib.nativeSetPowerALeftJoystick(leftStickX, leftStickY);
            if (padName != null) {
                prevPadType = padType;
                if (padName.compareTo("moga pro hid") == 0) {
                    padType = 3;

                } else if (padName.startsWith("nvidia corporation nvidia controller")) {
                    padType = 5;
                } else if (padName.compareTo("ats_input") != 0) {
                    if (device.getName().contains("Wheel")
                            || device.getName().contains("wheel")) {
                        padType = 10;
                    } else if (device.getName().contains("Gamepad")) {
                        padType = 11;

                    } else if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & InputDevice.SOURCE_JOYSTICK) != 0) {
                        padType = 7;
                    }
                }

                // Native code is told only when the category changes, not on every event.
                if (prevPadType != padType) {
                    GL2JNILib.nativeSetPowerAConnected(padType);
                }
            }
            // Right stick axes depend on the category: Z/RZ for type 5, zero for type 8, and RX/RY
            // for everything else.
            if (padType == 5) {
                rightStickX = ev.getAxisValue(MotionEvent.AXIS_Z);
                rightStickY = ev.getAxisValue(MotionEvent.AXIS_RZ);
                GL2JNILib.nativeSetPowerARightJoystick(rightStickX, rightStickY);
            } else if (padType == 8) {
                rightStickX = 0;
                rightStickY = 0;
                GL2JNILib.nativeSetPowerARightJoystick(rightStickX, rightStickY);
            } else {
                rightStickX = ev.getAxisValue(MotionEvent.AXIS_RX);
                rightStickY = ev.getAxisValue(MotionEvent.AXIS_RY);
                GL2JNILib.nativeSetPowerARightJoystick(rightStickX, rightStickY);
            }

            // Types other than 3, 5 and 7 keep their last trigger values unless one of the name
            // checks below overrides them.
            if (padType == 3 || padType == 7) {
                triggerLeft = ev.getAxisValue(MotionEvent.AXIS_BRAKE);
                triggerRight = ev.getAxisValue(MotionEvent.AXIS_GAS);

            } else if (padType == 5) {
                triggerLeft = ev.getAxisValue(MotionEvent.AXIS_LTRIGGER);
                triggerRight = ev.getAxisValue(MotionEvent.AXIS_RTRIGGER);
            }

            if (isMadCatz) {
                triggerLeft = ev.getAxisValue(MotionEvent.AXIS_BRAKE);
                triggerRight = ev.getAxisValue(MotionEvent.AXIS_GAS);
            }
            if (device.getName().compareTo("Generic X-Box pad") == 0) {
                triggerLeft = ev.getAxisValue(MotionEvent.AXIS_Z);
                triggerRight = ev.getAxisValue(MotionEvent.AXIS_RZ);
            }

            GL2JNILib.nativeSetPowerAL2R2MODEB(triggerLeft, triggerRight);
        }
        return false;

    }

    /**
     * Returns true for forwarded keys, so the system does not act on them, BACK included.
     * keyDownPending drops repeated BUTTON_A downs until the matching key up clears it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyDownPending && keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
            keyDownPending = true;

        if (inputBlocked)
            return false;

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // While a D-pad key is held, dispatchGenericMotionEvent stops sending left stick
            // values, so D-pad and stick input do not fight.
            leftStickLocked = true;
        }

        InputDevice device = InputDevice.getDevice(event.getDeviceId());
        String padName = null;
        if (device != null) {
            padName = device.getName();
        }
        if (padName != null) {
            prevPadType = padType;
            if (padName.compareTo("Moga Pro HID") == 0) {
                padType = 3;

            } else if (padName.startsWith("NVIDIA Corporation NVIDIA Controller")) {
                padType = 5;
            } else if (padName.compareTo("ats_input") != 0) {
                if (device.getName().contains("Wheel")
                        || device.getName().contains("wheel")) {
                    padType = 10;
                } else if (device.getName().contains("Gamepad")) {
                    padType = 11;

                } else if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & InputDevice.SOURCE_JOYSTICK) != 0) {
                    padType = 7;
                }
            }

            if (prevPadType != padType) {
                GL2JNILib.nativeSetPowerAConnected(padType);

            }
        }

        // xperia play only
        if (GL2JNILib.isXperiaPlay) {
            keyCode = XperiaKey(keyCode, event.getScanCode());
        }
        // Volume and camera keys are not consumed, so the system still handles them; exitRunnable
        // is posted to run two seconds later.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            uiHandler.postDelayed(exitRunnable, 2000);
            
        } else {
            if (appState == STATE_SPLASH
                    && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B))
                GL2JNILib.Exit(false);
            
            // MENU is forwarded only when back is not blocked, and returns false so the system
            // also sees it. Every other key is forwarded once initialised and consumed by
            // returning true.
            if (keyCode == KeyEvent.KEYCODE_MENU && glInitialized) {
                if (!GL2JNILib.backBlocked) {
                    GL2JNILib.keyEvent(KeyEvent.ACTION_DOWN, keyCode);
                } else {
                    GL2JNILib.NoBackWarning();
                }
            } else {
                if (glInitialized) {
                    GL2JNILib.keyEvent(KeyEvent.ACTION_DOWN, keyCode);
                }
                return true;
            }
        }
        return false;
    }

    private Runnable exitRunnable = new DelayedExitRunnable(this);

    private Handler uiHandler = new Handler();

    boolean keyDownPending = false;

    boolean leftStickLocked = false;

    /**
     * A MENU key up is forwarded even while inputBlocked is set, unlike other keys. BUTTON_A up
     * always clears keyDownPending, so the next BUTTON_A down is accepted.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
            keyDownPending = false;

        if (keyCode == KeyEvent.KEYCODE_MENU && glInitialized) {
            if (!GL2JNILib.backBlocked) {
                GL2JNILib.keyEvent(KeyEvent.ACTION_UP, keyCode);
            }
        } else {

            if (inputBlocked)
                return false;

            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                leftStickLocked = false;
            }

            if (GL2JNILib.isXperiaPlay) {
                keyCode = XperiaKey(keyCode, event.getScanCode());
            }

            // Volume and camera key ups are not forwarded and stay with the system, matching
            // onKeyDown.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                    || keyCode == KeyEvent.KEYCODE_CAMERA) {
                return false;
            }

            if (glInitialized) {
                GL2JNILib.keyEvent(KeyEvent.ACTION_UP, keyCode);
            }
            return true;
        }
        return false;
    }

    /**
     * Left empty, so new intents are ignored and getIntent keeps returning the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * The phone listener keeps running while a call is ringing. Game.Pause blocks this UI thread
     * until the GL thread acknowledges the state change.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!GamePhoneStateListener.IsRinging()) {
            GamePhoneStateListener.Stop();
        }
        resumed = false;
        if (inputEditText != null) {
            HideVKeyBoard();
        }
        paused = true;
        Game.Pause();
    }

    @Override
    protected void onResume() {
        // Refreshes the stored connection type before the activity resumes, but only if the
        // network receiver is registered.
        if (NetworkStateReceiver.registered) {
            NetworkStateReceiver.setConnectionType(SUtils.CheckConnectionType());
        }
        super.onResume();
        
        SUtils.setContext(this);
        
        if (!GamePhoneStateListener.HasInstance()) {
            GamePhoneStateListener.Listen(this);
        }
        // While a call is ringing, the rest of the resume is skipped: resumed stays false and the
        // game stays suspended until the next onResume.
        if (!GamePhoneStateListener.IsRinging()) {
            if (paused) {
            	uiHandler.postDelayed(exitRunnable, 2000);
            }
            
            LowProfileListener.ActivateImmersiveMode(this);
            
            try {
                int rotationLock = Settings.System.getInt(this.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION);
                if (rotationLock == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } catch (Exception e) {

            }
            if (platformsInitialized && this.gameApi != null)
                this.gameApi.onResume();

            // The game is resumed only when the lock screen is not restricting input; otherwise it
            // stays suspended until a later onResume.
            KeyguardManager km = (KeyguardManager) getSystemService("keyguard");
            if (!km.inKeyguardRestrictedInputMode()) {
                Resume();
            }
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory("android.intent.category.LAUNCHER")
                        && action != null
                        && action.equals("android.intent.action.MAIN")) {
                    finish();
                }
            }
            if (!trackingLaunched) {
                Tracking.onLaunchGame(3);
                Tracking.onLaunchGame(2);
                trackingLaunched = true;
            }
            resumed = true;
        }

    }

    /**
     * resumed is cleared here and set again only at the end of onResume. The native resume call is
     * skipped on the very first start, because instance is still null then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        resumed = false;
        if (Game.instance != null) {
            GL2JNILib.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracking.setFlag(1);
    }

    /**
     * When GL2JNILib.isXperiaPlay is set, tries by reflection to call
     * setProcessPositionEvents(true) on the root view's parent. Afterwards positionEventsEnabled
     * is true, so later interactions skip the attempt.
     */
    public void onUserInteraction() {
        if (GL2JNILib.isXperiaPlay && !GL2JNILib.positionEventsEnabled) {
            try {
                Window win = this.getWindow();
                View root = win.getDecorView().getRootView();

                ViewParent vp;
                if (root != null) {
                    vp = root.getParent();
                    if (vp != null) {
                        try {
                            Method m = vp.getClass().getMethod("setProcessPositionEvents",
                                    boolean.class);
                            m.invoke(vp, true);
                        } catch (Exception e) {
                            GL2JNILib.positionEventsEnabled = false;
                        }
                    }
                }

            } catch (Exception e) {
                GL2JNILib.positionEventsEnabled = false;
            }

            GL2JNILib.positionEventsEnabled = true;
        }
    }

    /**
     * Every focus change posts exitRunnable at once and re-applies the landscape lock when system
     * auto-rotate is off.
     */
    public void onWindowFocusChanged(boolean isHasFocus) {
        super.onWindowFocusChanged(isHasFocus);
        if (isHasFocus) {
            Tracking.onLaunchGame(2);
        } else {
            Tracking.setFlag(1);
            Tracking.setFlag(16);
        }
        uiHandler.post(exitRunnable);
        
        try {
            int rotationLock = Settings.System.getInt(this.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            if (rotationLock == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The same reflective call as in onUserInteraction, except that it only sets the flag to false
     * on failure and never sets it to true.
     */
    private void enableProcessPositionEvents() {
        try {
            Window win = this.getWindow();
            View root = win.getDecorView().getRootView();
            ViewParent vp;

            if (root != null) {
                vp = root.getParent();
                if (vp != null) {
                    try {
                        Method m = vp.getClass().getMethod("setProcessPositionEvents",
                                boolean.class);
                        m.invoke(vp, true);
                    } catch (Exception e) {
                        GL2JNILib.positionEventsEnabled = false;
                    }
                }
            }
        } catch (Exception e) {
            GL2JNILib.positionEventsEnabled = false;
        }
    }

    /**
     * Set when a type-5 event has the hat fully pressed, so that the next event is also passed to
     * normal dispatch instead of updating the sticks.
     */
    boolean skipMotionEvent = false;

    /**
     * For type-5 pads, events whose source equals 8451 are swallowed. Hat presses go to normal
     * dispatch, and all other events send sticks and triggers straight to native code and are
     * consumed. Other pad types use the standard dispatch, which can end in onGenericMotionEvent.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        InputDevice device = InputDevice.getDevice(ev.getDeviceId());
        boolean handled = false;

        if (device != null) {

            int src = device.getSources();
            int action = ev.getAction();
            int pointerCount = ev.getPointerCount();

            if (padType == 5) {
                if (src == 8451) {
                    return true;
                } else {
                    ev.getAxisValue(MotionEvent.AXIS_X);
                    ev.getAxisValue(MotionEvent.AXIS_Y);
                    ev.getAxisValue(MotionEvent.AXIS_Z);
                    float dpadX = ev.getAxisValue(MotionEvent.AXIS_HAT_X);
                    float dpadY = ev.getAxisValue(MotionEvent.AXIS_HAT_Y);
                    // A hat value of exactly ±1 on either axis counts as a D-pad press.
                    if (dpadX == -1 || dpadY == -1 || dpadX == 1 || dpadY == 1) {
                        skipMotionEvent = true;
                        return super.dispatchGenericMotionEvent(ev);
                    }

                    if (skipMotionEvent) {
                        skipMotionEvent = false;
                        return super.dispatchGenericMotionEvent(ev);
                    }
                    leftStickX = ev.getAxisValue(MotionEvent.AXIS_X);
                    leftStickY = ev.getAxisValue(MotionEvent.AXIS_Y);
                    if (!leftStickLocked) {
                        GL2JNILib.nativeSetPowerALeftJoystick(leftStickX, leftStickY);
                    }
                    rightStickX = ev.getAxisValue(MotionEvent.AXIS_Z);
                    rightStickY = ev.getAxisValue(MotionEvent.AXIS_RZ);
                    GL2JNILib.nativeSetPowerARightJoystick(rightStickX, rightStickY);
                    triggerLeft = ev.getAxisValue(MotionEvent.AXIS_LTRIGGER);
                    triggerRight = ev.getAxisValue(MotionEvent.AXIS_RTRIGGER);

                    GL2JNILib.nativeSetPowerAL2R2MODEB(triggerLeft, triggerRight);

                    return true;
                }
            }
            handled = super.dispatchGenericMotionEvent(ev);
        }
        // Events from unknown devices return false without being dispatched.
        return handled;
    }

    private static boolean utilsInitialized = false;

    /**
     * Same detection as in initGame, without the slide-state update.
     */
    private void detectXperiaPlay() {
        String modelId = Build.MANUFACTURER + "_" + Build.MODEL;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        if ((configurationInfo.reqNavigation == Configuration.NAVIGATION_DPAD)
                && (configurationInfo.reqKeyboardType == Configuration.KEYBOARD_NOKEYS)) {
            if ((modelId.indexOf("R800") != -1)
                    || (modelId.indexOf("R800x") != -1)
                    || (modelId.indexOf("R800i") != -1)
                    || (modelId.indexOf("SO-01D") != -1)
                    || (modelId.indexOf("R800a") != -1)) {
                GL2JNILib.isXperiaPlay = true;
            } else {
                GL2JNILib.isXperiaPlay = false;
            }
        } else {
            GL2JNILib.isXperiaPlay = false;
        }

        GL2JNILib.nativeSetXperiaPlay(GL2JNILib.isXperiaPlay);
    }

    /**
     * Sends the stored controller tracking values once and then marks them as sent. controllerSent
     * starts out true, so nothing is sent until other code sets it back to false.
     */
    void sendControllerState() {
        if (!controllerSent) {
            GL2JNILib.nativeSendControllerTracking(controllerFlag, controllerName,
                    controllerValue);
            controllerSent = true;
        }
    }

    boolean controllerFlag = false;

    String controllerName = "";

    int controllerValue = 0;

    boolean controllerSent = true;

    /**
     * Only when GL2JNILib.isXperiaPlay is set, it works out whether the slide is open and tells
     * native code; otherwise it just clears the flag. The slide counts as open when navigation is
     * visible, or when an 11-character build ID whose last three characters parse below 184 comes
     * with the hardware keyboard exposed. For example, a suffix of 150 qualifies. A suffix that
     * does not parse is treated as no slide.
     */
    private void updateSlideState() {
        if (GL2JNILib.isXperiaPlay) {
            boolean hasSlide = false;
            try {
                if (android.os.Build.ID.length() == 11) {
                    if (Integer.parseInt(android.os.Build.ID.substring(8)) < 184
                            && getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                        hasSlide = true;
                    }
                }
            } catch (Exception e) {
                hasSlide = false;
            }

            if (getResources().getConfiguration().navigationHidden == Configuration.NAVIGATIONHIDDEN_NO
                    || hasSlide) {
                GL2JNILib.slideOpened = true;
            } else {
                GL2JNILib.slideOpened = false;
            }
            GL2JNILib.nativeSetSlideChanged(GL2JNILib.slideOpened);
        } else {
            GL2JNILib.slideOpened = false;
        }
    }
}
