/*
 * Robolectric tests of the free tab. Each test clicks the tab's views, then checks what the screen
 * shows and the server's counters, read through serverInt. The helpers open the tab and confirm
 * the starting balance of 100 coins, run the sign-in tile with its confirm dialog, and read the
 * last activity started. Tests that change the server's task setup or the reward ad's noFill flag
 * restore it in a finally block, so later tests start from the same state.
 */
package com.yw.benefit;

import static com.yw.benefit.TabStart.dialog;
import static com.yw.benefit.TabStart.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.yw.benefit.dialog.ActiveConvertDialog;
import com.yw.benefit.dialog.ActiveLessDialog;
import com.yw.benefit.dialog.MainCoinDialog;
import com.yw.benefit.dialog.ShareDialog;
import com.yw.benefit.dialog.SignInDialog;
import com.yw.benefit.dialog.UpActiveDialog;
import com.yw.benefit.entity.common.ActiveTaskInfo;
import com.yw.benefit.host.AppHost;
import com.yw.benefit.presenter.BenefitApiPresenter;
import com.yw.benefit.services.UpdateCoinWidgetService;
import com.yw.benefit.ui.fragment.FreeFragment;
import com.yw.benefit.utils.CommonUtil;
import com.yw.benefit.widget.CoinWidgetProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The Free tab's jobs. */
public class FreeTabTest extends TabScreens {

    /**
     * Every test starts here. The 100-coin balance checked below is the baseline for the other
     * figures: 110 after sign-in, 150 after a video, 210 after a conversion.
     */
    private void openFree() {
        open("home,strategy,free,mine", "免费拿");
        assertTrue(shows(root, "金币 100"));
    }

    /**
     * The confirm button is looked up on the SignInDialog that the tile's click opened, so the
     * tile must be clicked first.
     */
    private void signIn() {
        main.findViewById(R.id.free_task_signin).performClick();
        dialog(SignInDialog.class).findViewById(R.id.dialog_signin_confirm).performClick();
    }

    /**
     * Pops the next activity recorded on the application's shadow, so each call consumes one
     * start. The short class name is relative to the package, for example
     * .ui.activity.GatherCardActivity.
     */
    private static String nextScreen() {
        return shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * A first sign-in adds 10 coins (100 to 110) and one sign day. The second attempt goes through
     * the UI and then straight to the presenter, and neither total may move.
     */
    @Test
    public void signInTilePaysOnceADay() {
        openFree();
        signIn();
        assertTrue(shows(root, "金币 110"));
        assertEquals(1, serverInt("signDays"));
        // Signed today: the dialog's confirm only closes it, and the server refuses a second sign-in.
        signIn();
        // Calling the presenter directly skips the dialog, so only the server's refusal keeps
        // totalCoins at 110. The refusal toast is polled for up to 10 seconds.
        new BenefitApiPresenter().signIn(tab(FreeFragment.class));
        assertTrue(AppHost.idleUntil(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(110, serverInt("totalCoins"));
        assertEquals(1, serverInt("signDays"));
    }

    /** The sign-in's coins reach the app's widget through the service the tab starts. */
    @Test
    public void signInShowsTheCoinsOnTheWidget() {
        openFree();
        // The widget is registered with the shadow manager before signing in, so the coin update
        // has a widget to draw on.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppHost.app()));
        int widget = widgets.createWidget(CoinWidgetProvider.class, R.layout.widget_coin);
        signIn();
        assertTrue(shows(root, "金币 110"));
        // Started services are only recorded, not run. The loop drains the queue and runs each
        // UpdateCoinWidgetService intent by hand, skipping any other service.
        for (Intent i; (i = shadowOf(AppHost.app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(UpdateCoinWidgetService.class.getName())) {
                Robolectric.buildService(UpdateCoinWidgetService.class, i).create().startCommand(0, 1);
            }
        }
        // The widget's rendered view only shows 110 if the service ran after the sign-in changed
        // the balance.
        assertEquals("金币 110", ((TextView) widgets.getViewFor(widget).findViewById(R.id.widget_coin_num)).getText().toString());
    }

    @Test
    public void collectedBubbleGivesActivityThatConvertsIntoCoins() {
        openFree();
        signIn();
        assertTrue(shows(root, "金币 110"));
        // The tasks reload when the tab shows again; the sign-in task's bubble can then be collected.
        AppHost.tap(root, "主页");
        AppHost.tap(root, "免费拿");
        // Polls until a bubble carrying the sign-in task's label exists and its task status is no
        // longer 0, then clicks it. performClick returns false when no listener is set, so a
        // bubble without one keeps the poll going.
        assertTrue(AppHost.idleUntil(() -> {
            View bubble = AppHost.find(main.findViewById(R.id.free_task_water), "每日签到");
            return bubble != null && ((ActiveTaskInfo) bubble.getTag()).getStatus() != 0 && bubble.performClick();
        }, 10000));
        // The sign-in bubble gives 10 activity. Converting all of it raises coins from 110 to 210
        // and leaves the server's activity total at 0.
        assertTrue(shows(root, "活跃值 10"));
        main.findViewById(R.id.free_conver).performClick();
        dialog(ActiveConvertDialog.class).findViewById(R.id.dialog_active_conver_confirm).performClick();
        assertTrue(shows(root, "金币 210"));
        assertEquals(0, serverInt("totalActivite"));
    }

    /** Ten tasks, one more than the bubbles' places: the tenth still floats on the tab. */
    @Test
    public void aTenthTaskStillGetsItsBubble() {
        // Sets the server's task count to 10 and keeps the previous count, which finally restores
        // for the other tests.
        int held = AppHost.server().activeTasks(10);
        try {
            openFree();
            // Passes once a bubble with the tenth task's label is found inside the water view.
            assertTrue(AppHost.idleUntil(() -> AppHost.find(main.findViewById(R.id.free_task_water), "任务10") != null, 10000));
        } finally {
            AppHost.server().activeTasks(held);
        }
    }

    /**
     * A played video pays 50 coins (100 to 150). The server total is checked as soon as the coin
     * dialog shows, before its confirm is clicked.
     */
    @Test
    public void videoTilePaysCoinsThroughARewardVideo() {
        openFree();
        // the activity reward button, which claims the same way, shows its word
        assertTrue(shows(root, "领取奖励"));
        // the tile, inflated from the layout, holds its item once
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.free_task_video_two)).getChildCount());
        main.findViewById(R.id.free_task_video_two).performClick();
        Dialog coins = dialog(MainCoinDialog.class);
        assertTrue(AppHost.texts(coins.getWindow().getDecorView()).toString().contains("50"));
        assertEquals(150, serverInt("totalCoins"));
        coins.findViewById(R.id.dialog_conver_confirm).performClick();
        assertTrue(shows(root, "金币 150"));
        // No video to be had: the claim ends, and the next one, with a video, pays.
        int failedLoads = CommonUtil.Companion.getLoadAdPlatRLoopN();
        GMRewardAd.noFill = true;
        try {
            main.findViewById(R.id.free_task_video_two).performClick();
            assertTrue(AppHost.idleUntil(() -> CommonUtil.Companion.getLoadAdPlatRLoopN() > failedLoads, 10000));
        } finally {
            GMRewardAd.noFill = false;
        }
        // The failed claim left the total at 150. The next claim is given 30 seconds because the
        // reward only arrives after the video's play time.
        assertEquals(150, serverInt("totalCoins"));
        main.findViewById(R.id.free_task_video_two).performClick();
        assertTrue(AppHost.idleUntil(() -> serverInt("totalCoins") == 200, 30000));
    }

    /** After the day's videos the receive button greys with no toast; a tap shows the server's message. */
    @Test
    public void usedUpVideosGreyTheReceiveButton() {
        openFree();
        // Marks the free video task as used 10 times on the server. Leaving and reopening the tab
        // reloads the tasks so the receive button can reflect this.
        AppHost.server().videos("COLLECT_FREE_VIDEO", 10);
        // The toast count is taken before the reload, so the equality below shows the reload
        // itself raised no toast.
        int toasts = ShadowToast.shownToastCount();
        AppHost.tap(root, "主页");
        AppHost.tap(root, "免费拿");
        ImageView receive = main.findViewById(R.id.free_offset_active_up);
        // The drawable is compared by the resource id it was created from, the only way the grey
        // icon can be identified here.
        assertTrue(AppHost.idleUntil(() -> shadowOf(receive.getDrawable()).getCreatedFromResId() == R.drawable.icon_free_receive_none, 10000));
        assertEquals(toasts, ShadowToast.shownToastCount());
        receive.performClick();
        // The tap opens a MainCoinDialog whose texts must include both the server's message and
        // the dismiss label.
        View why = dialog(MainCoinDialog.class).getWindow().getDecorView();
        assertTrue(AppHost.texts(why).containsAll(java.util.List.of("今天的次数已用完，明天再来吧", "知道了")));
    }

    @Test
    public void tickerShowsEveryTextIncludingTheLast() {
        openFree();
        TextView ticker = main.findViewById(R.id.free_roll_cont);
        // The ticker must reach one message and then, within 20 more seconds, the last one, so its
        // rotation cannot stop before the end of its list.
        assertTrue(AppHost.idleUntil(() -> "用户10008兑换了话费10元".equals(ticker.getText().toString()), 10000));
        assertTrue(AppHost.idleUntil(() -> "用户10042兑换了奶茶券".equals(ticker.getText().toString()), 20000));
    }

    @Test
    public void bannersAndQuizTileOpenTheirScreens() {
        openFree();
        ViewGroup banners = main.findViewById(R.id.free_activity_recycler);
        // Four rows are expected. The loop skips row 0 and clicks rows 1 to 3, matching each
        // against the screen its click starts.
        assertTrue(AppHost.idleUntil(() -> banners.getChildCount() == 4, 10000));
        String[] screens = {".ui.activity.GatherCardActivity", ".ui.activity.LipstickGameActivity", ".ui.activity.QuestionNewActivity"};
        for (int i = 0; i < 3; i++) {
            banners.getChildAt(i + 1).findViewById(R.id.free_activity_cont).performClick();
            assertEquals(screens[i], nextScreen());
        }
        main.findViewById(R.id.free_task_answer).performClick();
        // The quiz tile must open the same screen as the third banner.
        assertEquals(screens[2], nextScreen());
    }

    @Test
    public void shareTileAndTooLittleActivityOpenTheirDialogs() {
        openFree();
        main.findViewById(R.id.free_task_share).performClick();
        // The share dialog passes only if its cancel label is found and tapped.
        assertTrue(AppHost.tap(dialog(ShareDialog.class).getWindow().getDecorView(), "取消"));
        // With no activity collected, the convert button opens ActiveLessDialog rather than the
        // conversion dialog. Its confirm leads to UpActiveDialog, which must list the sign-in task
        // within 5 seconds.
        main.findViewById(R.id.free_conver).performClick();
        dialog(ActiveLessDialog.class).findViewById(R.id.dialog_active_less_confirm).performClick();
        Dialog up = dialog(UpActiveDialog.class);
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(up.getWindow().getDecorView()).contains("每日签到"), 5000));
    }
}
