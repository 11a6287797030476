// The README's start command (not a test: surefire's normal run does not pick it up):
//   mvn -B -q test -Dtest=StartProgram                       the launcher, as the device starts the app
//   mvn -B -q test -Dtest=StartProgram -Dscreen=index.view.TvMainActivity [-Dextras='{"k":1}'] [-Dmode=tv]
//   mvn -B -q test -Dtest=StartProgram -Dscreen='ylhmarket://product?productId=501'
//   ... -Dsteps='同意; et_serial_number=60000000001; btn_confirm'   then taps / types / "back", one after the other
// Robolectric boots JSHApplication (the manifest's Application) against the backend stand-in; the screens the app
// starts are started in turn (and the services it starts), until nothing new happens; then it prints the screen it
// reached and what it shows. A named screen (class under com.renrerio.market.haier.tv, or a deep link) is started
// behind the auth check, as an activated terminal (StandIn.activate).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    private static final String APP_PACKAGE = "com.renrerio.market.haier.tv";

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    private final StringBuilder out = new StringBuilder();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("+w1280dp-h720dp-land" + ("tv".equals(System.getProperty("mode")) ? "-television" : ""));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");   // a device has one
        StandIn.start();
        StandIn.reset();
        String screen = System.getProperty("screen", "").trim();
        Intent intent;
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            StandIn.activate(app);
            if (screen.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(screen)).setPackage(app.getPackageName());
            } else {
                intent = new Intent().setClassName(app, screen.startsWith("com.") ? screen
                        : APP_PACKAGE + "." + screen.replaceFirst("^\\.", ""));
            }
            putExtras(intent, System.getProperty("extras", ""));
        }
        out.append("== started: ").append(intent).append('\n');
        launch(intent);
        settle();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim());
                settle();
            }
        }
        if (screens.isEmpty()) {
            out.append("== no screen left open (the last one finished)\n");
        } else {
            Activity top = screens.get(screens.size() - 1).get();
            out.append("== screen reached: ").append(top.getClass().getName()).append('\n');
            dump(top.getWindow().getDecorView(), "  ");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("== dialog: ").append(dialog.getClass().getName()).append('\n');
                dump(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("== latest toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.println(out);
    }

    /** runs the app until nothing new happens for a while: started screens and services are started in turn */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int quiet = 0;
        while (quiet < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            quiet++;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                launch(next);
                quiet = 0;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
            }
            dropFinished();
        }
    }

    /** a step of -Dsteps: "back", "name=text" (type into the view with that id), else tap the view with that id or text */
    private void act(String step) {
        out.append("** ").append(step).append('\n');
        View root = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                root = dialog.getWindow().getDecorView();
            }
        }
        Activity top = screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
        if (step.equals("back")) {
            if (root == null && top != null) {
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (root != null) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            return;
        }
        String name = step.contains("=") ? step.substring(0, step.indexOf('=')).trim() : step;
        View view = root == null ? null : find(root, name);
        if (view == null && top != null) {
            view = find(top.getWindow().getDecorView(), name);
        }
        if (view == null) {
            out.append("-- no view ").append(name).append(" on screen\n");
        } else if (step.contains("=")) {
            ((TextView) view).setText(step.substring(step.indexOf('=') + 1).trim());
        } else {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
    }

    private static View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(name(view)) || view instanceof TextView && name.equals(text((TextView) view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                out.append("-- nothing here opens ").append(intent).append('\n');
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            if (!below.get().isFinishing()) {
                below.pause().stop();
            }
        }
        out.append("-> ").append(component.getClassName()).append(describe(intent)).append('\n');
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        screens.add(Robolectric.buildActivity(type, intent).setup());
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
        service.onStartCommand(intent, 0, 1);
    }

    /** finished screens are destroyed; the one below comes back to the front */
    private void dropFinished() {
        boolean dropped = false;
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = screens.get(i);
            if (controller.get().isFinishing()) {
                out.append("<- ").append(controller.get().getClass().getName()).append(" finished\n");
                controller.pause().stop().destroy();
                screens.remove(i);
                dropped = true;
            }
        }
        if (dropped && !screens.isEmpty()) {
            screens.get(screens.size() - 1).start().resume();
        }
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
        Map<String, Object> extras = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            Object v = e.getValue();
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
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            int count = view instanceof RecyclerView
                    ? (((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount())
                    : ((AdapterView<?>) view).getCount();
            out.append(indent).append("list ").append(name(view)).append(" (").append(count).append(" items)\n");
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(list.getChildAt(i), texts);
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

    private static String text(TextView view) {
        String text = view.getText() == null ? "" : view.getText().toString().trim();
        if (text.isEmpty() && view instanceof EditText && view.getHint() != null) {
            return "[" + view.getHint() + "]";
        }
        return text.replace('\n', ' ');
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return view.getClass().getSimpleName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }
}
