/*
 * Opens the Strategy tab through TabStart and works on its page for category 0. A first load shows
 * 10 articles, and a pull up loads the remaining 2. A pull down then refreshes back to 10 rather
 * than adding copies. Finally a tap on an article leads through the coin dialog's confirm to
 * WebActivity with the article's URL.
 */
package com.yw.benefit;

import static com.yw.benefit.TabStart.dialog;
import static com.yw.benefit.TabStart.pull;
import static com.yw.benefit.TabStart.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yw.benefit.dialog.MainCoinDialog;
import com.yw.benefit.host.AppHost;
import com.yw.benefit.ui.fragment.ConversionListFragment2;
import com.yw.benefit.ui.fragment.StrategyFragment;

import org.junit.Test;

/** The Strategy tab's category pages. */
public class StrategyTest extends TabScreens {

    /** The page of category id 0 ("全部": every article, 12 of them, 10 a page). */
    private Fragment allPage() {
        // Returns null while the tab or its page is not attached yet, so the wait below tries
        // again.
        StrategyFragment strategy = tab(StrategyFragment.class);
        for (Fragment page : strategy == null ? java.util.List.<Fragment>of() : strategy.getChildFragmentManager().getFragments()) {
            if (page instanceof ConversionListFragment2 && page.getArguments().getInt("loadData") == 0) return page;
        }
        return null;
    }

    @Test
    public void pagesLoadMoreRefreshWithoutCopiesAndAnArticleOpensAfterAVideo() {
        open("home,strategy,free,mine", "攻略");
        assertTrue(shows(root, "游戏攻略"));
        // A one-element array lets the lambda keep the page it found.
        Fragment[] page = {null};
        assertTrue(AppHost.idleUntil(() -> (page[0] = allPage()) != null && page[0].getView() != null, 10000));
        RecyclerView list = page[0].getView().findViewById(R.id.conver_recyclerView);
        View refresh = page[0].getView().findViewById(R.id.conver_refreshLayout);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000));
        assertTrue(shows(list, "1.50万阅读"));
        // Scrolled to the last of the 10 rows, so that the pull up below is a pull at the end of
        // the list.
        list.scrollToPosition(9);
        AppHost.idle(200);
        pull(refresh, -300);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 12, 10000));
        list.scrollToPosition(0);
        AppHost.idle(200);
        pull(refresh, 300);
        // Back to 10 and not 22: the refresh replaced the list instead of adding to it.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000));
        // An article (not a strategy page) opens after its reward video.
        list.getChildAt(0).performClick();
        dialog(MainCoinDialog.class).findViewById(R.id.dialog_conver_confirm).performClick();
        Intent[] web = {null};
        assertTrue(AppHost.idleUntil(() -> (web[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null, 10000));
        assertEquals(".ui.activity.WebActivity", web[0].getComponent().getShortClassName());
        assertTrue(web[0].getStringExtra("url").endsWith("h5/article-1"));
    }
}
