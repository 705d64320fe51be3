/*
 * Drives the CDKey tab: buying a game key with coins, the cooldown label, a server refusal once
 * the coins are gone, the coin video after the cooldown, and the record screen's paging. It builds
 * on TabScreens, using its open, tab, main, root and serverInt. openCdKey puts the CDKey tab
 * second. askFirstKey and buyKey take the first list row through ConverDialog and CdKeyDialog.
 * After each step the tests check the server's counters, so the app's display and the server's
 * state are tested together.
 */
package com.yw.benefit;

import static com.yw.benefit.TabStart.dialog;
import static com.yw.benefit.TabStart.pull;
import static com.yw.benefit.TabStart.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.benefit.dialog.CdKeyDialog;
import com.yw.benefit.dialog.ConverDialog;
import com.yw.benefit.dialog.MainCoinDialog;
import com.yw.benefit.host.AppHost;
import com.yw.benefit.netreq.RetrofitManagerUtil;
import com.yw.benefit.ui.activity.MineCDKeyConverActivity;
import com.yw.benefit.ui.fragment.CDKeyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

/** The CDKey tab and its record screen. */
public class CDKeyTest extends TabScreens {

    private void openCdKey() {
        // The key list answers taps once a user is saved, which the Home tab does at start.
        open("home,cdkey,free,mine", "CDKey");
        // Waiting for the first game's name makes sure the list has loaded before any row is
        // tapped.
        assertTrue(shows(root, "王者荣耀"));
    }

    /**
     * The dialog's text view is read both to check the key and to return it.
     */
    private static String keyIn(Dialog d) {
        return ((TextView) d.findViewById(R.id.dialog_cdkey_cont)).getText().toString();
    }

    /** Asks for the first game's key, which costs 3 of a new account's 100 coins, and confirms. */
    private void askFirstKey() {
        RecyclerView games = tab(CDKeyFragment.class).getView().findViewById(R.id.conver_recyclerView);
        // Child 0 is the first row on screen, which is the first game because the list has not
        // been scrolled.
        games.getChildAt(0).findViewById(R.id.item_cover_handle_layout).performClick();
        Dialog confirm = dialog(ConverDialog.class);
        // The price 3 in the confirm text must match the 3 coins the server takes.
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("是否使用3王者币兑换《王者荣耀》"));
        confirm.findViewById(R.id.dialog_conver_confirm).performClick();
    }

    /** Buys the first game's key; returns the key shown. */
    private String buyKey() {
        askFirstKey();
        Dialog key = dialog(CdKeyDialog.class);
        assertTrue(keyIn(key).startsWith("WZRY-"));
        key.findViewById(R.id.dialog_cdkey_conver_close).performClick();
        // The key is read after the close click. The dialog object still holds its views, so the
        // text is still there.
        return keyIn(key);
    }

    @Test
    public void keyBoughtWithCoinsIsShownAndTheCooldownKeepsHours() {
        openCdKey();
        buyKey();
        assertEquals(1, serverInt("cdkeys"));
        // A new account's 100 coins less the key's 3 gives 97.
        assertEquals(97, serverInt("totalCoins"));
        TextView label = main.findViewById(R.id.cdkey_coin_td);
        // The pattern allows both 0:30 and 0:29, so the test passes whether or not a second has
        // passed since the purchase.
        assertTrue(AppHost.idleUntil(() -> label.getText().toString().matches("还剩0:(29|30):\\d\\d"), 10000));
        // While cooling down, the coin button starts no video and pays nothing.
        main.findViewById(R.id.cdkey_coin_layout).performClick();
        // The wait gives any video time to start and pay. The coins stay at 97.
        AppHost.idle(1500);
        assertEquals(97, serverInt("totalCoins"));
    }

    /** Coins spent since the list loaded: the server's refusal shows, and 知道了 leads to the Free tab. */
    @Test
    public void keyTheCoinsNoLongerCoverLeadsToTheFreeTab() {
        openCdKey();
        // once the list's loads are answered with the 100 coins
        assertTrue(AppHost.idleUntil(() -> RetrofitManagerUtil.INSTANCE.getHttpClient().dispatcher().runningCallsCount() == 0, 10000));
        AppHost.server().coins(1);
        askFirstKey();
        Dialog why = dialog(MainCoinDialog.class);
        assertTrue(AppHost.texts(why.getWindow().getDecorView()).containsAll(java.util.List.of("金币不足，快去赚金币吧", "知道了")));
        why.findViewById(R.id.dialog_conver_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> main.findViewById(R.id.free_task_signin).isShown(), 10000));
        // A refused purchase records no key.
        assertEquals(0, serverInt("cdkeys"));
    }

    @Test
    public void endedCooldownLetsAVideoPayCoins() {
        openCdKey();
        // The cooldown end is set one minute in the past. Switching tabs away and back reloads the
        // tab, which then shows its idle label.
        AppHost.server().cooldownUntil(ShadowSystem.currentTimeMillis() - 60000);
        AppHost.tap(root, "主页");
        AppHost.tap(root, "CDKey");
        AppHost.idle(1500);
        assertEquals("每日有惊喜", ((TextView) main.findViewById(R.id.cdkey_coin_td)).getText().toString());
        main.findViewById(R.id.cdkey_coin_layout).performClick();
        Dialog coins = dialog(MainCoinDialog.class);
        assertTrue(AppHost.texts(coins.getWindow().getDecorView()).toString().contains("恭喜您获得王者币1个"));
        // The video pays 1 coin: 100 + 1 = 101.
        assertEquals(101, serverInt("totalCoins"));
        // The rule link opens the rule page.
        coins.findViewById(R.id.dialog_conver_cancel).performClick();
        main.findViewById(R.id.cdkey_top_rule).performClick();
        assertEquals(".ui.activity.WebActivity", shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void recordScreenPagesWithoutDuplicatesAndShowsTheKey() {
        openCdKey();
        String key = buyKey();
        main.findViewById(R.id.cdkey_record_layout).performClick();
        Activity records = AppHost.next();
        assertTrue(records instanceof MineCDKeyConverActivity);
        assertTrue(shows(records.getWindow().getDecorView(), key));
        RecyclerView list = records.findViewById(R.id.mine_conver_recycler);
        View refresh = records.findViewById(R.id.mine_conver_layout_refresh);
        // The pull down of 300 refreshes and the pull up of -300 asks for more. With a single
        // record the count must still be 1 after both, so neither pull added a duplicate.
        pull(refresh, 300);
        AppHost.idle(1500);
        pull(refresh, -300);
        AppHost.idle(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.cdkey_conver_qq_layout).performClick();
        // The row's button reopens CdKeyDialog with the same key that was bought.
        assertEquals(key, keyIn(dialog(CdKeyDialog.class)));
    }
}
