/*
 * Base class for the tab tests. open fills main and root through TabStart, the server is started
 * once per class, and close puts the server's accounts and menu back after each test.
 */
package com.yw.benefit;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yw.benefit.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tab tests: TabStart's way in, with the open screen and the server's account at hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class TabScreens {

    Activity main;
    View root;

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @After
    public void close() {
        TabStart.close();
    }

    void open(String menu, String tab) {
        main = TabStart.open(menu, tab);
        root = main.getWindow().getDecorView();
    }

    /**
     * Reads one field of the current account straight from the server.
     */
    static int serverInt(String field) {
        return AppHost.server().user().get(field).getAsInt();
    }

    <T extends Fragment> T tab(Class<T> type) {
        // Searches only the activity's own fragments, not their child fragments.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
