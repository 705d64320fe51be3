package com.yw.benefit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yw.benefit.dialog.MainCoinDialog;
import com.yw.benefit.host.AppHost;
import com.yw.benefit.ui.fragment.ConversionListFragment2;
import com.yw.benefit.ui.fragment.StrategyFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 9: the Strategy tab's category pages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @After
    public void close() {
        TabStart.close();
    }

    /** The page of category id 0 ("全部": every article, 12 of them, 10 a page). */
    private static Fragment allPage(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof StrategyFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof ConversionListFragment2 && page.getArguments().getInt("loadData") == 0) return page;
            }
        }
        return null;
    }

    @Test
    public void pagesLoadMoreRefreshWithoutCopiesAndAnArticleOpensAfterAVideo() {
        Activity main = TabStart.open("home,strategy,free,mine", "攻略");
        assertTrue(TabStart.shows(main.getWindow().getDecorView(), "游戏攻略"));
        Fragment[] page = {null};
        assertTrue(AppHost.idleUntil(() -> (page[0] = allPage(main)) != null && page[0].getView() != null, 10000));
        RecyclerView list = page[0].getView().findViewById(R.id.conver_recyclerView);
        View refresh = page[0].getView().findViewById(R.id.conver_refreshLayout);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000));
        // 15000 reads show as 1.50万.
        assertTrue(TabStart.shows(list, "1.50万阅读"));
        list.scrollToPosition(9);
        AppHost.idle(200);
        TabStart.pull(refresh, -300);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 12, 10000));
        list.scrollToPosition(0);
        AppHost.idle(200);
        TabStart.pull(refresh, 300);
        AppHost.idle(1500);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        // An article (not a strategy page) opens after its reward video.
        list.getChildAt(0).performClick();
        Dialog video = TabStart.dialog(MainCoinDialog.class);
        assertNotNull(video);
        video.findViewById(R.id.dialog_conver_confirm).performClick();
        Intent[] web = {null};
        assertTrue(AppHost.idleUntil(() -> (web[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null, 10000));
        assertTrue(web[0].getComponent().getClassName().endsWith("WebActivity"));
        assertTrue(web[0].getStringExtra("url").endsWith("h5/article-1"));
    }
}
