/*
 * Stand-in for the Android device, the host of the app (README "Start"): Robolectric plays it. The
 * start command runs start(): the stub server of stubs/server, then App and the launcher activity
 * from the manifest, following each screen that the app starts and printing its class and visible
 * texts. A person's answers on the way, "agree" in the first-start protocol dialog and "allow" at a
 * permission prompt, are given here.
 * The tests drive the app through the same helpers.
 */
package com.yw.benefit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yw.benefit.stubserver.StubServer;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static StubServer server;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The stub server, started once; the setting benefit.baseUrl points the app at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(Integer.getInteger("port", 0), System.getProperty("menu"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("benefit.baseUrl", server.baseUrl());
            System.setProperty("benefit.gameUrl", server.baseUrl() + "h5/lipstick");
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main thread, 50 ms of clock at a time, while background work goes on. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        // Unlike a device, where the clock keeps real time, each pass here moves the main looper's
        // clock 50 ms but waits only 10 ms of real time. The app's clock can therefore run well
        // ahead of the wall clock that timeoutMs counts.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** Between two tests, as between two processes: the app's static event bus starts empty. */
    public static void newProcess() {
        try {
            java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity from the manifest, as the launcher does. */
    public static Activity launch() {
        // A new start is a new process on Android: the screens of an earlier start are gone (and
        // no longer hear the app's static EventBus).
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed, or it fails in a torn-down app
            }
        }
        started.clear();
        // A device always has an ANDROID_ID; Robolectric's settings start without one.
        if (Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e12b4d678");
        }
        bindable("com.yw.benefit.services.TimeDownService");
        // A device's clock shows today's date; Robolectric's starts in 1970.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** bindService to this service reaches a created instance of it, as on Android. */
    public static void bindable(String service) {
        try {
            Class<? extends Service> cls = Class.forName(service).asSubclass(Service.class);
            Intent intent = new Intent(app(), cls);
            Service created = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), created.onBind(intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity of the app that the app asked to start, started; null if none. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Intents without a component go to the system (the permission request), not to the app.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        return intent == null ? null : start(intent);
    }

    /**
     * Answers the permission prompt the screen shows, as the user does and the system then reports
     * it: allow grants all that is asked; either way each permission's state comes back. False when
     * no prompt shows.
     */
    public static boolean answer(Activity screen, boolean allow) {
        if (!ReflectionHelpers.<Boolean>getField(screen, "mHasCurrentPermissionsRequest")) return false;
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        if (allow) shadowOf(app()).grantPermissions(asked);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) results[i] = screen.checkSelfPermission(asked[i]);
        shadowOf(screen).receiveResult(screen.getPackageManager().buildRequestPermissionsIntent(asked), Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return true;
    }

    /** The screens it started have closed: the activity comes back to the front (paused, then resumed). */
    public static void toFront(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) {
                // On a device, a screen fully covered by another is also stopped and restarted
                // before it resumes; here only onPause and onResume run.
                c.pause().resume();
            }
        }
    }

    public static Dialog dialog() {
        // Only the latest dialog is looked at. While a newer dialog shows, an older one still
        // showing under it is never returned, and once the newer one closes this gives null,
        // whereas on a device the older one stays on screen.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts that a person sees under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Taps the first visible view whose text starts with the given words. */
    public static boolean tap(View root, String words) {
        View v = find(root, words);
        if (v == null) return false;
        // performClick calls the click listener straight away with no touch events, unlike a
        // finger on a device, so touch listeners and pressed states take no part.
        v.performClick();
        return true;
    }

    public static View find(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(words)) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), words);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static void print(String what, View view) {
        System.out.println("[screen] " + what + " " + texts(view));
    }

    @Test
    public void start() {
        server();
        System.out.println("[host] stub server at " + server.baseUrl() + ", app " + app().getClass().getName());
        Activity screen = launch();
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        Dialog seen = null;
        long end = System.currentTimeMillis() + Long.getLong("seconds", 40) * 1000;
        while (System.currentTimeMillis() < end) {
            idle(200);
            Dialog d = dialog();
            if (d != null && d != seen) {
                seen = d;
                print("dialog " + d.getClass().getSimpleName(), d.getWindow().getDecorView());
                tap(d.getWindow().getDecorView(), "同意");
            }
            answer(screen, true);
            Activity n = next();
            if (n != null) {
                screen = n;
                idle(1000);
                print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
                if (screen.getClass().getSimpleName().equals("MainActivity")) break;
            }
        }
        server.stop();
    }
}
