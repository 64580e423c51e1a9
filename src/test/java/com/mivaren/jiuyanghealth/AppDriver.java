/*
 * Shared Robolectric harness for the app tests: each instance starts a BackendServer, puts its
 * base URL in the jiuyanghealth.api system property, resets static fields that would carry state
 * between tests, grants permissions and registers the step service's binder. Tests start screens
 * with start, give input with type and click, and use follow to wait for and build the activity
 * the app launched next. waitFor is the core loop: it advances the main looper in 20 ms slices
 * while background threads run in real time, until a condition holds or the timeout passes. close
 * must be called to stop the server.
 */
package com.mivaren.jiuyanghealth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.LoadingActivity;
import com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.MapRouteLocationUtil;
import com.today.step.lib.TodayStepService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app under Robolectric against the backend stand-in: starts activities as Android would,
 * lets background work finish, follows the activities the app starts.
 */
public class AppDriver {
    /**
     * Started when the driver is built; close stops it.
     */
    public final BackendServer server = BackendServer.start();
    public final Application app = RuntimeEnvironment.getApplication();

    public AppDriver() {
        // a new process: no state left from an earlier run
        reset(MapRouteLocationUtil.class, "mMapRouteLocationUtil", null);
        reset(HomeTabActivity.class, "isExit", false);
        reset(ActivityUtil.class, "activityList", new ArrayList<Activity>());
        // Set after the server has started, so the URL names its real port.
        System.setProperty("jiuyanghealth.api", server.baseUrl());
        // the user has granted what the app asks for
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Android hands bindService the service's binder; Robolectric needs to be told which one
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                Robolectric.setupService(TodayStepService.class).onBind(new Intent()));
    }

    /**
     * Only static fields can be set, since the target object is null; a missing field fails the
     * test as an AssertionError.
     */
    private static void reset(Class<?> cls, String field, Object value) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app as the launcher does and logs in with the ready user: the home screen. */
    public HomeTabActivity launchLoggedIn() {
        // With First set to "1", this flow expects LoadingActivity to start
        // LoginForAccountActivity next.
        BaseUtils.setPreference(app, "First", "1");
        start(LoadingActivity.class, null);
        LoginForAccountActivity login = follow(LoginForAccountActivity.class);
        type(login, R.id.ev_account, "demo");
        type(login, R.id.ev_pwd, "123456");
        click(login, R.id.btLogin);
        return follow(HomeTabActivity.class);
    }

    public void close() {
        server.stop();
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper (and its clock) while background threads work, until the condition holds. */
    public static boolean waitFor(Condition condition, long timeoutMs) {
        // A deadline from nanoTime, which keeps increasing even if the wall clock changes.
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (true) {
            // Each round runs the looper through 20 ms of its clock before checking, so even a
            // zero timeout idles and checks once.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.met()) {
                return true;
            }
            // The deadline is checked after the condition, so a condition met on the last round
            // still counts as success.
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                // A short real sleep gives background threads time to progress between looper
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
    }

    public static void await(Condition condition) {
        // Ten seconds; the failure message shows the latest toast, which usually explains why the
        // app stopped.
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    public <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(app, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next activity the app starts, creates it from its intent and returns it (null if none). */
    public Activity follow(long timeoutMs) {
        // A one-element array lets the anonymous Condition hand back the intent it found.
        final Intent[] next = new Intent[1];
        waitFor(new Condition() {
            @Override
            public boolean met() {
                // getNextStartedActivity removes the intent from the queue, so each started
                // activity is followed only once.
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        }, timeoutMs);
        if (next[0] == null) {
            return null;
        }
        if (next[0].getComponent() == null) {
            // Only explicit intents can be built here; an implicit one fails the test with the
            // intent shown.
            throw new AssertionError("started " + next[0]);
        }
        try {
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            // Builds the activity from the app's own intent, so its extras reach the new screen.
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next started activity, which must be of the given class. */
    public <T extends Activity> T follow(Class<T> cls) {
        Activity activity = follow(10000);
        if (activity == null) {
            // The latest toast usually tells why the app stayed on the current screen.
            throw new AssertionError("no activity started; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (!cls.isInstance(activity)) {
            throw new AssertionError("started " + activity.getClass().getName() + " instead of " + cls.getName());
        }
        return cls.cast(activity);
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, such as toasts, dialogs and activity starts, before
        // returning.
        ShadowLooper.idleMainLooper();
    }

    /** A row of a list as its adapter makes it, with the adapter's listeners. */
    public static View row(AdapterView<?> list, int position) {
        // convertView is null, so the adapter creates a new row with its listeners attached.
        return list.getAdapter().getView(position, null, list);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Activity, title and the texts shown on the screen. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        TextView title = (TextView) activity.findViewById(R.id.title_name_txt);
        // Uses the custom title view when it is shown, otherwise the activity title.
        sb.append(" | title: ").append(title != null && title.isShown() ? title.getText() : activity.getTitle());
        sb.append(" | texts:");
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text falls back to the hint in brackets, e.g. hint X gives [X]; with neither,
            // nothing is appended.
            if (text.length() == 0) {
                text = ((TextView) view).getHint() == null ? "" : "[" + ((TextView) view).getHint() + "]";
            }
            if (text.length() > 0) {
                sb.append(" \"").append(text).append('"');
            }
        }
        // Children are visited depth first in child order, so texts appear in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
