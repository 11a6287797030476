// The README's start command (not a test: surefire's normal run does not pick it up):
//   mvn -B -q test -Dtest=StartProgram                       the launcher, as the device starts the app
//   mvn -B -q test -Dtest=StartProgram -Dscreen=index.view.TvMainActivity [-Dextras='{"k":1}'] [-Dmode=tv]
//   mvn -B -q test -Dtest=StartProgram -Dscreen='ylhmarket://product?productId=501'
//   ... -Dsteps='同意; et_serial_number=60000000001; btn_confirm'   then taps / types / "back", one after the other
//   ... -Dsteps='pick=scenery/scene1.png,videos/landscape.mp4; js:gotoRealSee={"url":"…"}; push={"androidUrl":"…"}'
//   ... -Dsteps='js:jScanCode={}; allow; camera=6901234567892'     the permission dialog answered, a code shown the camera
//   ... -Dmode=tv -Dsteps='key=DPAD_DOWN; key=DPAD_CENTER'          the TV remote's keys
//   mvn -B -q test -Dtest=StartProgram -Durl=https://h5.shop.example/activity/index.html [-Dlandscape] [-Ddialog[=locked]]
// Robolectric boots JSHApplication (the manifest's Application) against the backend stand-in; the screens the app
// starts are started in turn (and the services it starts), until nothing new happens; then it prints the screen it
// reached and what it shows. A named screen (class under com.renrerio.market.haier.tv, or a deep link) is started
// behind the auth check, as an activated terminal (StandIn.activate); so is the H5 container (-Durl). It does the
// device's part too: results go back to the screen that asked, taps are touches, keys come as the remote's, popups
// are windows, binds to the app's services are answered, media files have their length, animations take their time,
// surfaces are given, the system asks for permissions and the camera sees codes.
package standin;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.renrerio.market.haier.tv.index.model.entity.JSHMgOpConfigImpl;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.QrCodeUtils;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.components.LocationComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewAnimator;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.StandIn;

/**
 * Run only by hand with -Dtest=StartProgram; the listed shadows replace Robolectric's own for the
 * whole run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartProgram.ShownPopupWindow.class, StartProgram.OpenCamera.class, StartProgram.Switcher.class,
        StartProgram.Player.class, StartProgram.MainThread.class})
public class StartProgram {
    // A short -Dscreen name is prefixed with this and a dot; a leading dot is dropped first, so
    // ".x.Y" and "x.Y" name the same class.
    private static final String APP_PACKAGE = "com.renrerio.market.haier.tv";

    // The screens in the order they were started; the last one is the top.
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    // The request code a screen was started with for a result, looked up when it finishes so its
    // result goes to the screen below.
    private final Map<Activity, Integer> requests = new HashMap<>();
    private final StringBuilder out = new StringBuilder();
    // Keyed by identity, so two equal pictures stay apart; static so the global Glide listener can
    // reach it.
    private static final Map<Object, Object> pictures = Collections.synchronizedMap(new IdentityHashMap<>());   // → model
    // A concurrent map, because entries are removed while settle iterates over it, and players can
    // be added by the create listener.
    private final Map<ShadowMediaPlayer, ShadowMediaPlayer.State> media = new ConcurrentHashMap<>();   // last printed
    // Identity set: each SurfaceView gets surfaceCreated once and surfaceDestroyed only if it got
    // one.
    private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());   // given a surface
    private Activity asking;    // the screen the system's permission dialog answers (none showing: null)
    private Intent permissionDialog;
    private WebView page;       // the page of the last js: step, whose evaluated JavaScript is printed
    // Compared by reference in settle, so the same evaluated script is printed once.
    private String answered;
    // Makes each bridge callbackId unique: jScanCode-1, then jScanCode-2.
    private int calls;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 1280×720 dp in landscape; -Dmode=tv adds the television UI mode.
        RuntimeEnvironment.setQualifiers("+w1280dp-h720dp-land" + ("tv".equals(System.getProperty("mode")) ? "-television" : ""));
        // A fixed ANDROID_ID, so every run reports the same device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");   // a device has one
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();   // the device is on Wi-Fi
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, which is what the app queries.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        Glide.init(app, new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                // Returning false lets Glide go on with its usual handling; the listener only
                // observes.
                return false;
            }

            @Override
            public boolean onResourceReady(Object picture, Object model, Target<Object> target, DataSource source, boolean first) {
                pictures.put(picture, model);   // what a picture shows, whatever the app then puts it in
                return false;
            }
        }));
        ShadowChoreographer.setPaused(true);   // animations play in their time as the clock runs, a frame each 16 ms
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        System.setProperty("robolectric.bindRealServices", "true");   // a bind creates the app's service, hands its onBind
        ShadowMediaPlayer.setMediaInfoProvider(source ->                 // the media engine reads the file's length
                new ShadowMediaPlayer.MediaInfo(duration(ReflectionHelpers.getField(source, "dataSource")), 0));
        // New players start recorded as IDLE, so their first real state change is printed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media.put(shadow, ShadowMediaPlayer.State.IDLE));
        StandIn.start();
        StandIn.reset();
        String screen = System.getProperty("screen", "").trim();
        String url = System.getProperty("url", "").trim();
        Intent intent;
        // -Durl: a bare Activity acts as host, and the container screen is taken from what load
        // started from it.
        if (!url.isEmpty()) {
            StandIn.activate(app);
            JSHMgWebViewController.setWebViewConfig(config(app));
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            String dialog = System.getProperty("dialog");
            // -Dlandscape sets the orientation flag, any -Ddialog turns dialog mode on, and only
            // -Ddialog=locked clears the last flag.
            JSHMgWebViewController.load(host, url, Boolean.getBoolean("landscape"), dialog != null, !"locked".equals(dialog));
            intent = shadowOf(host).getNextStartedActivity();
        } else if (screen.isEmpty()) {
            // Without -Dscreen, the app starts from its launcher intent, as the device starts it.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            StandIn.activate(app);
            // Anything with "://" is a deep link, resolved in launch among this app's activities
            // only.
            if (screen.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(screen)).setPackage(app.getPackageName());
            } else {
                // A name starting with "com." is taken as a full class name.
                intent = new Intent().setClassName(app, screen.startsWith("com.") ? screen
                        : APP_PACKAGE + "." + screen.replaceFirst("^\\.", ""));
            }
            putExtras(intent, System.getProperty("extras", ""));
        }
        out.append("== started: ").append(intent).append('\n');
        launch(intent);
        List<String> steps = new ArrayList<>();
        // Steps are separated by ";", so a step's own text can't contain one.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        // With no steps, this first settle is also the last and gets the full quiet time.
        settle(steps.isEmpty());
        for (int i = 0; i < steps.size(); i++) {
            act(steps.get(i));
            settle(i == steps.size() - 1);
        }
        if (screens.isEmpty()) {
            out.append("== no screen left open (the last one finished)\n");
        } else {
            out.append("== screen reached: ").append(top().getClass().getName()).append('\n');
        }
        List<View> windows = windows();
        // windows() lists topmost first; walking from the end prints the screen's own window
        // first, with a header for every window except that one.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) {
                out.append("== ").append(window(windows.get(i))).append('\n');
            }
            dump(windows.get(i), "  ");
            List<String> texts = new ArrayList<>();
            collect(windows.get(i), texts);
            if (texts.isEmpty()) {   // a window of pictures only (the screensaver's posters): what they show
                images(windows.get(i), texts);
                texts.forEach(picture -> out.append("  ").append(picture).append('\n'));
            }
        }
        if (asking != null) {
            out.append("== system permission dialog: ").append(permissions()).append(" (allow / deny)\n");
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("== latest toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.println(out);
    }

    /**
     * runs the app until nothing new happens for a while (10 s; before a step that follows, a video that starts
     * playing is watched for 1 s, the person acts on it while it plays): started screens and services are started in turn
     */
    private void settle(boolean last) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int quiet = 0;
        int playing = -1;   // when a video started playing
        // quiet counts 100 ms ticks with nothing new: 100 ticks = 10 s. Before another step, a
        // video that started at tick 3 ends the wait at tick 13.
        while (quiet < 100 && (last || playing < 0 || quiet - playing < 10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            quiet++;
            // One started screen per tick; each one restarts the quiet count and forgets the
            // video.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                launch(next);
                quiet = 0;
                playing = -1;
            }
            // Started services do not reset the quiet count.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
            }
            dropFinished();
            if (!screens.isEmpty()) {
                // Checked every tick, so a SurfaceView that has just become visible gets its
                // surface.
                surfaces(top().getWindow().getDecorView(), true);
            }
            for (Map.Entry<ShadowMediaPlayer, ShadowMediaPlayer.State> player : media.entrySet()) {
                ShadowMediaPlayer shadow = player.getKey();
                // Removed so that each seek is printed once.
                Integer sought = Player.seeks.remove(shadow);
                if (sought != null && shadow.getDataSource() != null) {
                    out.append("<< media ").append((String) ReflectionHelpers.getField(shadow.getDataSource(), "dataSource"))
                            .append(": seek to ").append(sought).append(" ms\n");
                }
                if (shadow.getState() != player.getValue() && shadow.getDataSource() != null) {
                    player.setValue(shadow.getState());
                    // The tick at which a video started; used by the loop condition.
                    playing = shadow.getState() == ShadowMediaPlayer.State.STARTED ? quiet : playing;
                    out.append("<< media ").append((String) ReflectionHelpers.getField(shadow.getDataSource(), "dataSource"))
                            .append(": ").append(shadow.getState()).append(' ').append(shadow.getCurrentPositionRaw())
                            .append('/').append(shadow.getDurationRaw()).append(" ms\n");
                }
                if (shadow.getState() == ShadowMediaPlayer.State.END) {   // released
                    media.remove(shadow);
                }
            }
            String js = page == null ? null : shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js != answered) {
                answered = js;
                out.append("<< page: ").append(decode(js)).append('\n');
            }
        }
    }

    /**
     * a step of -Dsteps: "back" (to the topmost window), "key=NAME" (the remote's key), "allow" / "deny" (the system's
     * permission dialog), "camera=text" (the open camera sees the QR code of text), "pick=file[,file]" (what the person
     * picks in the next photo picker: files of stubs/server/data/files), "push={extras}" (a JPush notification opened),
     * "js:method={json}" (the page calls the app), "name=text" (type into the view with that id), else tap the view with
     * that id or text
     */
    private void act(String step) throws Exception {
        out.append("** ").append(step).append('\n');
        List<View> windows = windows();
        // With no "=", indexOf gives -1, so value is the whole step: for "btn_confirm" both name
        // and value are "btn_confirm".
        String name = step.contains("=") ? step.substring(0, step.indexOf('=')).trim() : step;
        String value = step.substring(step.indexOf('=') + 1).trim();
        // Back goes to the topmost window, so an open dialog or popup takes it before the screen
        // does.
        if (step.equals("back")) {
            if (!windows.isEmpty()) {
                windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            return;
        }
        if (name.equals("key")) {
            key(value, windows);
            return;
        }
        if (step.equals("allow") || step.equals("deny")) {
            answerPermissions(step.equals("allow"));
            return;
        }
        if (name.equals("camera")) {
            if (OpenCamera.opened == null || !shadowOf(OpenCamera.opened).isPreviewing()) {
                out.append("-- no camera open\n");
            } else {
                shadowOf(OpenCamera.opened).invokePreviewCallback(frame(OpenCamera.opened, value));
            }
            return;
        }
        if (name.equals("pick")) {
            pick(value);
            return;
        }
        if (name.equals("push")) {
            Application app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", value));
            return;
        }
        if (step.startsWith("js:")) {
            // "js:jScanCode={}" gives the method jScanCode; "js:jScanCode" with no "=" sends "{}".
            js(name.substring(3).trim(), step.contains("=") ? value : "{}", windows);
            return;
        }
        List<View> found = new ArrayList<>();
        windows.forEach(window -> find(window, name, found));
        // A visible match wins; otherwise the first match in tree order.
        View view = found.stream().filter(named -> named.getGlobalVisibleRect(new Rect())).findFirst()
                .orElse(found.isEmpty() ? null : found.get(0));   // the one that shows, as a person taps it
        if (view == null) {
            out.append("-- no view ").append(name).append(" on screen\n");
        } else if (step.contains("=")) {
            ((TextView) view).setText(value);
        } else {
            tap(view);
        }
    }

    /**
     * a tap: a touch down and up through the view's window at the centre of what shows of it (scrolled into view
     * first, as a person would), to whatever view lies under that point, once the screen has come to rest; the click
     * the touch posts runs; where that touch only gave the view under it focus (a view focusable in touch mode clicks
     * once it has focus), the person touches that view again
     */
    private static void tap(View view) {
        // Focus is compared before and after, to see whether the first touch only moved the focus.
        View focused = view.getRootView().findFocus();
        touch(view);
        View taken = view.getRootView().findFocus();
        if (taken != null && taken != focused && taken.isFocusableInTouchMode()) {
            touch(taken);
        }
    }

    private static void touch(View view) {
        rest(view);
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            // Parents scroll immediately to bring the view into sight, and the screen settles
            // again before the visible part is measured.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            rest(view);
            view.getGlobalVisibleRect(shown);
        }
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and point make a tap, not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * the moment a person takes to aim: the pending layouts and frames run (each frame drawn, as the device draws it:
     * a pager's scroll moves on as it draws), and the lists and pagers the view lies in (or holds) stop moving (a
     * RecyclerView not scrolling, a ViewPager between pages); 5 s at most
     */
    private static void rest(View view) {
        View root = view.getRootView();
        // At least 1×1, because createBitmap rejects a zero size and the root may not be laid out
        // yet.
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        // At least one frame; at most 300 × 16 ms = 4.8 s while layouts are pending or something
        // is still scrolling.
        for (int frames = 0; frames < 300 && (frames == 0 || root.isLayoutRequested() || moving(view)); frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
        }
    }

    private static boolean moving(View view) {
        // Ancestors are checked without their other children, so a list scrolling elsewhere on the
        // screen does not hold up the tap.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (moves((View) parent, false)) {
                return true;
            }
        }
        return moves(view, true);
    }

    private static boolean moves(View view, boolean inside) {   // it (or a list or pager in it)
        if (view instanceof RecyclerView && ((RecyclerView) view).getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || view instanceof ViewPager
                && (int) ReflectionHelpers.getField(view, "mScrollState") != ViewPager.SCROLL_STATE_IDLE) {
            return true;
        }
        for (int i = 0; inside && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (moves(((ViewGroup) view).getChildAt(i), true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "key=NAME": the remote's key KEYCODE_NAME, down and up, to the top window that takes keys, as the system delivers
     * it (through its ViewRootImpl: the screen's and its views' key handlers first, then an arrow nothing took moves the
     * focus, OK / ENTER on a focused clickable view clicks it); then where the focus is
     */
    private void key(String name, List<View> windows) {
        // "DPAD_DOWN" becomes KEYCODE_DPAD_DOWN; an unknown name gives KEYCODE_UNKNOWN.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN || windows.isEmpty()) {
            out.append("-- no key ").append(name).append('\n');
            return;
        }
        // The screen's own window is used unless a window above it takes focus.
        View root = windows.get(windows.size() - 1);
        for (View window : windows) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams && (((WindowManager.LayoutParams)
                    window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                root = window;
                break;
            }
        }
        // Without window focus, keys and focus movement through ViewRootImpl do nothing.
        if (!root.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root.getViewRootImpl())).callWindowFocusChanged(true);
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // Marked as coming from a D-pad, the way the remote's keys arrive.
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, action, code, 0, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD));
            shadowOf(Looper.getMainLooper()).idle();
        }
        View focus = root.findFocus();
        List<String> texts = new ArrayList<>();
        // A focused view with no id is shown by its texts rather than its class name.
        if (focus != null && focus.getId() == View.NO_ID) {
            collect(focus, texts);
        }
        out.append("-- focus: ").append(focus == null ? "none" : texts.isEmpty() ? name(focus) : String.join(" | ", texts)).append('\n');
    }

    /**
     * the system's permission dialog (the screen that asked is paused behind it): "allow" grants what it asks, "deny"
     * refuses it; the answer goes back to that screen as the system delivers it (onRequestPermissionsResult)
     */
    private void answerPermissions(boolean allow) {
        if (asking == null) {
            out.append("-- no permission asked\n");
            return;
        }
        String[] names = permissionDialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same answer.
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        }
        Activity screen = asking;
        // Cleared before the result is delivered, so each dialog is answered once.
        asking = null;
        shadowOf(screen).receiveResult(permissionDialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // The asking screen was paused in launch; it comes back unless it is finishing.
        for (ActivityController<? extends Activity> controller : screens) {
            if (controller.get() == screen && !screen.isFinishing()) {
                controller.resume();
            }
        }
    }

    private String permissions() {
        return String.join(", ", permissionDialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }

    /** what the camera hands its preview callback: a frame (NV21, its preview size) showing the QR code of text */
    private static byte[] frame(Camera camera, String text) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full luminance plane plus half as much chroma: 640×480 gives 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour.
        Arrays.fill(frame, (byte) 128);
        int[] pixels = new int[size.width * size.height];
        QrCodeUtils.createQRImage(text, size.width, size.height, null, 1).getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
        for (int i = 0; i < pixels.length; i++) {
            frame[i] = (byte) Color.red(pixels[i]);   // black or white: the luminance
        }
        return frame;
    }

    /**
     * the device gives a SurfaceView its surface once it shows (created, then its size), and takes it when its screen
     * goes; GL views are left out (GL is not here)
     */
    private void surfaces(View view, boolean create) {
        if (view instanceof SurfaceView && !(view instanceof GLSurfaceView)
                && (create ? view.isShown() && surfaces.add((SurfaceView) view) : surfaces.remove(view))) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            // Iterates over a copy, so a callback may remove itself while it runs.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                if (create) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i), create);
        }
    }

    /** the windows of the top screen, topmost first: its popups and dialogs, then the screen's own */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (screens.isEmpty()) {
            return windows;
        }
        View screen = top().getWindow().getDecorView();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            // Wrappers are unwrapped to find the Activity that owns the window.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (root != screen && root.isShown() && context == top()) {
                // Inserted at the front, so windows added later come before earlier ones.
                windows.add(0, root);
            }
        }
        windows.add(screen);
        return windows;
    }

    private static String window(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == root) {
                return "dialog: " + dialog.getClass().getName();
            }
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is known, so another popup gets an empty name.
        return "popup: " + (popup != null && popup.getContentView().getRootView() == root ? popup.getClass().getName() : "");
    }

    /** "pick=scenery/scene1.png,videos/landscape.mp4": the files are put on the device, the next picker delivers them */
    private static void pick(String files) throws IOException {
        List<Photo> photos = new ArrayList<>();
        for (String name : files.split(",")) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM),
                    new File(name.trim()).getName());
            Files.copy(Paths.get("stubs/server/data/files", name.trim()), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Photo photo = new Photo();
            photo.path = file.getPath();
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Reads only the size; a file that isn't an image leaves the size unset.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.path, size);
            photo.width = size.outWidth;
            photo.height = size.outHeight;
            // String.valueOf turns an unknown type (null) into "null", so such a file is not
            // treated as a video.
            if (String.valueOf(URLConnection.guessContentTypeFromName(name)).startsWith("video")) {
                // a video has frames (Robolectric's getFrameAtTime() asks for the one at 1 µs)
                ShadowMediaMetadataRetriever.addFrame(photo.path, 1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
            }
            photos.add(photo);
        }
        EasyPhotos.pickNext(photos);
    }

    /**
     * "js:method={json}", what the page's script does: calls that @JavascriptInterface method of a bridge on the WebView
     * shown (on the WebView's own thread, as it does), else navigates the WebView to the jsbridge:// message (the H5
     * container's bridge); the JavaScript the app evaluates in the page is printed as it comes
     */
    private void js(String method, String json, List<View> windows) throws Exception {
        page = null;
        // The first shown WebView, starting from the topmost window.
        for (int i = 0; i < windows.size() && page == null; i++) {
            page = webView(windows.get(i));
        }
        if (page == null) {
            out.append("-- no page on screen\n");
            return;
        }
        // Robolectric's WebView shadow keeps added bridges in a private field, read here by name.
        Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(page), "javascriptInterfaces");
        for (Object bridge : bridges.values()) {
            for (Method call : bridge.getClass().getMethods()) {
                if (call.getName().equals(method) && call.isAnnotationPresent(JavascriptInterface.class)) {
                    // Started on its own thread and joined, so the step ends only once the call
                    // has returned.
                    Thread thread = new Thread(() -> {
                        try {
                            // A method with no parameters is called without the JSON.
                            call.invoke(bridge, call.getParameterCount() == 0 ? new Object[0] : new Object[] {json});
                        } catch (ReflectiveOperationException e) {
                            // The method's own exception arrives wrapped, so its cause is printed.
                            out.append("-- ").append(method).append(" threw ").append(e.getCause()).append('\n');
                        }
                    }, "JavaBridge");
                    thread.start();
                    thread.join();
                    return;
                }
            }
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("method", method);
        message.put("callbackId", method + "-" + (++calls));
        message.put("data", new Gson().fromJson(json, Object.class));
        // URLEncoder writes spaces as "+"; they become %20 so the link decodes them as spaces.
        String link = "jsbridge://" + URLEncoder.encode(new Gson().toJson(message), "UTF-8").replace("+", "%20");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the page's script as the app wrote it, its URL-encoded arguments (the H5 container's answers) decoded */
    private static String decode(String js) {
        try {
            // "+" becomes %2B first, so a literal plus in the script survives decoding instead of
            // becoming a space.
            return URLDecoder.decode(js.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            // A malformed % sequence leaves the script printed as it is.
            return js;
        }
    }

    /** the shown views with that id or text, in the tree's order */
    private static void find(View view, String name, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (name.equals(name(view)) || view instanceof TextView && name.equals(text((TextView) view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The permission request is not started as a screen: it is recorded, and the asking screen
        // is paused under it.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && !screens.isEmpty()) {
            asking = top();   // the system shows its dialog over the screen that asked
            permissionDialog = intent;
            out.append("-> system permission dialog: ").append(permissions()).append('\n');
            screens.get(screens.size() - 1).pause();
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                out.append("-- nothing here opens ").append(intent).append('\n');
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        int request = -1;   // the code the screen that started it asked for its result with (none: -1)
        // Drains the top screen's started-for-result queue until it reaches this very intent,
        // compared by identity.
        for (ShadowActivity.IntentForResult asked; !screens.isEmpty()
                && (asked = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            if (asked.intent == intent) {
                request = asked.requestCode;
                break;
            }
        }
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            // A finishing screen is left for dropFinished to tear down.
            if (!below.get().isFinishing()) {
                below.pause().stop();
            }
        }
        out.append("-> ").append(component.getClassName()).append(describe(intent)).append('\n');
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup runs create, start and resume.
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        screens.add(started);
        if (request >= 0) {
            requests.put(started.get(), request);
        }
    }

    private void startService(Intent intent) throws ReflectiveOperationException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            return;
        }
        Service service = services.get(name);
        if (service == null) {
            out.append("-> service ").append(name).append('\n');
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            service = Robolectric.buildService(type, intent).create().get();
            services.put(name, service);
        }
        // Every start reports startId 1.
        service.onStartCommand(intent, 0, 1);
    }

    /** finished screens are destroyed; the one below comes back to the front */
    private void dropFinished() {
        boolean dropped = false;
        // Walks from the top down, so removing entry i leaves the entries below at the same
        // indexes.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = screens.get(i);
            Activity done = controller.get();
            if (done.isFinishing()) {
                out.append("<- ").append(done.getClass().getName()).append(" finished\n");
                surfaces(done.getWindow().getDecorView(), false);
                controller.pause().stop().destroy();
                screens.remove(i);
                dropped = true;
                Integer request = requests.remove(done);
                // The bottom screen's result has no screen to go to.
                if (request != null && i > 0) {   // its result goes to the screen that started it for one
                    ShadowActivity result = shadowOf(done);
                    out.append("<- result ").append(result.getResultCode())
                            .append(result.getResultIntent() == null ? "" : describe(result.getResultIntent())).append('\n');
                    shadowOf(screens.get(i - 1).get())
                            .internalCallDispatchActivityResult(null, request, result.getResultCode(), result.getResultIntent());
                }
            }
        }
        if (dropped && !screens.isEmpty()) {
            // Only the new top is started and resumed again.
            screens.get(screens.size() - 1).start().resume();
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** the JSHMgOpConfigImpl the home gives the H5 container (TvMainActivity): the terminal's login and user */
    private static JSHMgOpConfigImpl config(Context context) {
        Map<String, Object> login = new HashMap<>();
        // Read from what StandIn.activate stored on the device.
        login.put("accessToken", Configurations.getToken(context));
        login.put("refreshToken", Configurations.getRefreshToken(context));
        login.put("sid", Configurations.getSerialNumber(context));
        Map<String, Object> user = new HashMap<>();
        user.put("zjyd_auth_code", Configurations.getSerialNumber(context));
        user.put("zjyd_terminal_type", Configurations.getTerminalId(context));
        user.put("siteId", Configurations.getSiteId(context));
        user.put("siteName", Configurations.getSiteName(context));
        JSHMgOpConfigImpl config = new JSHMgOpConfigImpl();
        config.setLoginStatus(new Gson().toJson(login));
        config.setUserInfo(new Gson().toJson(user));
        config.setLocationInfo(new LocationComponent.LocationInfo());
        return config;
    }

    /** a media file's length in ms: MP4's movie header, WAV's data size over its byte rate; 10 s when it can't be read */
    private static int duration(String source) {
        try (InputStream in = source.startsWith("/") ? new FileInputStream(source) : new URL(source).openStream()) {
            // Only the first 64 KiB are read; a movie header beyond that is not found, and the 10
            // s default applies.
            byte[] bytes = in.readNBytes(1 << 16);
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            ByteBuffer data = ByteBuffer.wrap(bytes);
            if (text.indexOf("mvhd") > 0) {
                int box = text.indexOf("mvhd");
                // Counted from the "mvhd" type: timescale at +16, duration at +20. Timescale 600
                // and duration 3000 give 5000 ms; 1000L keeps the product in a long.
                return (int) (data.getInt(box + 20) * 1000L / data.getInt(box + 16));
            } else if (text.startsWith("RIFF") && text.indexOf("data") > 0) {
                data.order(ByteOrder.LITTLE_ENDIAN);
                // WAV's byte rate is at offset 28 and the data size follows "data": 882,000 bytes
                // at 176,400 bytes/s is 5000 ms.
                return (int) (data.getInt(text.indexOf("data") + 4) * 1000L / data.getInt(28));
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("StartProgram: no length for " + source + ": " + e);
        }
        return 10000;
    }

    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder();
        if (intent.getData() != null) {
            s.append(" data=").append(intent.getData());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return s.toString();
    }

    /** -Dextras='{"channelId": 3, "name": "x", "flag": true}': whole numbers go as int extras */
    private static void putExtras(Intent intent, String json) {
        if (json.isEmpty()) {
            return;
        }
        // Gson reads every JSON number in an Object map as a Double.
        Map<String, Object> extras = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            Object v = e.getValue();
            // 3.0 becomes the int 3 and 2.5 stays a double; objects and arrays become their string
            // form.
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                intent.putExtra(e.getKey(), ((Double) v).intValue());
            } else if (v instanceof Double) {
                intent.putExtra(e.getKey(), (Double) v);
            } else if (v instanceof Boolean) {
                intent.putExtra(e.getKey(), (Boolean) v);
            } else {
                intent.putExtra(e.getKey(), String.valueOf(v));
            }
        }
    }

    /** the texts on screen, lists with their item count and each laid-out item's texts on one line */
    private void dump(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // Only the laid-out children are listed; the count comes from the adapter.
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            int count = view instanceof RecyclerView
                    ? (((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount())
                    : ((AdapterView<?>) view).getCount();
            out.append(indent).append("list ").append(name(view)).append(" (").append(count).append(" items)\n");
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(list.getChildAt(i), texts);
                if (texts.isEmpty()) {
                    images(list.getChildAt(i), texts);
                }
                out.append(indent).append("  - ").append(String.join(" | ", texts)).append('\n');
            }
            return;
        }
        if (view instanceof TextView) {
            String text = text((TextView) view);
            if (!text.isEmpty()) {
                out.append(indent).append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !text((TextView) view).isEmpty()) {
            texts.add(text((TextView) view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** an item that is pictures only (the home's ads and tools): what Glide was asked to load into them, or loaded */
    private static void images(View view, List<String> texts) {
        Object request = view instanceof ImageView ? view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) : null;
        // Glide keeps its request in the view's tag; the model is taken from the request's string
        // form.
        Matcher loaded = Pattern.compile("\\[model=([^,\\]]*)").matcher(String.valueOf(request));
        Drawable picture = view instanceof ImageView && view.isShown() ? ((ImageView) view).getDrawable() : null;
        if (request != null && loaded.find()) {
            texts.add("image " + loaded.group(1));
        } else if (picture != null && (pictures.containsKey(picture) || picture instanceof BitmapDrawable
                && pictures.containsKey(((BitmapDrawable) picture).getBitmap()))) {
            // A drawable not recorded itself is looked up by its bitmap.
            texts.add("image " + pictures.getOrDefault(picture, pictures.get(((BitmapDrawable) picture).getBitmap())));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String text(TextView view) {
        String text = view.getText() == null ? "" : view.getText().toString().trim();
        // An empty EditText shows its hint, in brackets to tell it apart from typed text.
        if (text.isEmpty() && view instanceof EditText && view.getHint() != null) {
            return "[" + view.getHint() + "]";
        }
        return text.replace('\n', ' ');
    }

    /** the device shows a popup window in a window of its own (Robolectric's shadow only notes the latest one) */
    @Implements(PopupWindow.class)
    public static class ShownPopupWindow extends ShadowPopupWindow {
        @RealObject
        private PopupWindow popup;

        @Implementation
        @Override
        protected void invokePopup(WindowManager.LayoutParams params) {
            super.invokePopup(params);
            // The direct call runs the framework's own code, which adds the popup's window.
            reflector(Popup.class, popup).invokePopup(params);
        }
    }

    /** the device's back camera: the one the app opened last is the one a "camera=" step shows a code to */
    @Implements(Camera.class)
    public static class OpenCamera extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static Camera open() {
            return opened = ShadowCamera.open();
        }

        @Implementation
        protected static Camera open(int id) {
            return opened = ShadowCamera.open(id);
        }
    }

    /**
     * a switcher's next view is the child it does not show, as on a device (Robolectric's ViewAnimator keeps the shown
     * child in its shadow, and ViewSwitcher's own code reads the framework's field, 0: an ImageSwitcher put each new
     * picture into the same child, then showed the other one, empty)
     */
    @Implements(ViewSwitcher.class)
    public static class Switcher extends ShadowViewAnimator {
        @RealObject
        private ViewSwitcher switcher;

        @Implementation
        protected View getNextView() {
            // Child 0 shown gives child 1; anything else gives child 0.
            return switcher.getChildAt(switcher.getDisplayedChild() == 0 ? 1 : 0);
        }
    }

    /** the media engine: Robolectric's, with each seek noted (printed with the position it goes to) */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        static final Map<ShadowMediaPlayer, Integer> seeks = new ConcurrentHashMap<>();

        @Implementation
        @Override
        protected void seekTo(long position, int mode) {
            super.seekTo(position, mode);
            // Noted in whole milliseconds, and taken in settle.
            seeks.put(this, (int) position);
        }
    }

    /**
     * the device's main thread takes time for the messages it runs, so its clock moves on even when a message keeps
     * posting itself at once (the product banner's auto-play with no pictures): Robolectric's clock stands still while
     * it runs the messages due, and would run such a loop for ever; after 100 messages in one millisecond it is 1 ms on
     */
    @Implements(Handler.class)
    public static class MainThread {
        private static long at;
        private static int count;
        @RealObject
        private Handler handler;

        @Implementation
        protected void dispatchMessage(Message message) {
            reflector(Dispatch.class, handler).dispatchMessage(message);
            // Only the main thread counts; other loopers keep Robolectric's clock.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                long now = SystemClock.uptimeMillis();
                // The count restarts whenever the clock has moved; the 100th message within one
                // millisecond moves it on by 1 ms.
                count = now == at ? count + 1 : 0;
                at = now;
                if (count >= 100) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                }
            }
        }
    }

    @ForType(Handler.class)
    interface Dispatch {
        @Direct
        void dispatchMessage(Message message);
    }

    @ForType(PopupWindow.class)
    interface Popup {
        @Direct
        void invokePopup(WindowManager.LayoutParams params);
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            // No id, or an id without a resource name, gives the class's simple name.
            return view.getClass().getSimpleName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }
}
