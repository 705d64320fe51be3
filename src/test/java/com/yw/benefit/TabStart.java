/*
 * Takes a new account from the launcher to a chosen bottom tab, answering each dialog with agree
 * and each permission prompt with allow on the way. It also offers the waits and the pull gesture
 * that the tab tests share. open must come before the other helpers, and TabScreens runs close
 * after each test.
 */
package com.yw.benefit;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.yw.benefit.host.AppHost;
import com.yw.benefit.stubserver.StubServer;
import com.yw.benefit.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertTrue;

/** From the app's start (a new account, the protocol agreed, location allowed) to one bottom tab of MainActivity. */
final class TabStart {

    private TabStart() {
    }

    static Activity open(String menu, String tab) {
        // Frames run as the test clock advances: the sign-in dialog's endless pulse would otherwise
        // keep the looper from ever going idle.
        ShadowChoreographer.setPaused(true);
        StubServer server = AppHost.server();
        server.resetUsers();
        server.menu(menu);
        Activity[] screen = {AppHost.launch()};
        // Each pass taps the agreement on any dialog, answers any prompt and moves to the next
        // started screen; both calls do nothing when nothing shows.
        assertTrue(AppHost.idleUntil(() -> {
            Dialog d = AppHost.dialog();
            if (d != null) AppHost.tap(d.getWindow().getDecorView(), "同意");
            AppHost.answer(screen[0], true);
            Activity next = AppHost.next();
            if (next != null) screen[0] = next;
            return screen[0] instanceof MainActivity;
        }, 30000));
        AppHost.idle(500);
        // The tab is tapped by the start of its label.
        assertTrue(AppHost.tap(screen[0].getWindow().getDecorView(), tab));
        return screen[0];
    }

    /** Leaves the stub server as the next test expects it: no accounts, the data file's tabs. */
    static void close() {
        AppHost.server().resetUsers();
        AppHost.server().menu("home,strategy,free,mine");
    }

    static boolean shows(View root, String text) {
        return AppHost.idleUntil(() -> AppHost.texts(root).contains(text), 10000);
    }

    static Dialog dialog(Class<? extends Dialog> type) {
        Dialog[] d = {null};
        AppHost.idleUntil(() -> type.isInstance(d[0] = AppHost.dialog()), 10000);
        // Gives null when no dialog of the type appeared within 10 seconds.
        return type.isInstance(d[0]) ? d[0] : null;
    }

    /** A pull on a refresh layout: down (dy > 0) refreshes, up loads more. */
    static void pull(View layout, float dy) {
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 300, 0));
        // Only a down and an up, 10 ms apart and dy apart, reach the layout, with no move events
        // in between.
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 300 + dy, 0));
    }
}
