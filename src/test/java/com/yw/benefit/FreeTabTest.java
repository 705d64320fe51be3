package com.yw.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yw.benefit.dialog.ActiveConvertDialog;
import com.yw.benefit.dialog.ActiveLessDialog;
import com.yw.benefit.dialog.MainCoinDialog;
import com.yw.benefit.dialog.ShareDialog;
import com.yw.benefit.dialog.SignInDialog;
import com.yw.benefit.dialog.UpActiveDialog;
import com.yw.benefit.host.AppHost;
import com.yw.benefit.presenter.BenefitApiPresenter;
import com.yw.benefit.ui.fragment.FreeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 9: the Free tab's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FreeTabTest {

    private Activity main;
    private View root;

    private void openFree() {
        main = TabStart.open("home,strategy,free,mine", "免费拿");
        root = main.getWindow().getDecorView();
        assertTrue(TabStart.shows(root, "金币 100"));
    }

    private int serverInt(String field) {
        return AppHost.server().user().get(field).getAsInt();
    }

    private void signIn() {
        main.findViewById(R.id.free_task_signin).performClick();
        TabStart.dialog(SignInDialog.class).findViewById(R.id.dialog_signin_confirm).performClick();
    }

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @After
    public void close() {
        TabStart.close();
    }

    @Test
    public void signInTilePaysOnceADay() {
        openFree();
        signIn();
        assertTrue(TabStart.shows(root, "金币 110"));
        assertEquals(1, serverInt("signDays"));
        // Signed today: the dialog's confirm only closes it, and the server refuses a second sign-in.
        signIn();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FreeFragment) new BenefitApiPresenter().signIn((FreeFragment) f);
        }
        AppHost.idle(1500);
        assertEquals(110, serverInt("totalCoins"));
        assertEquals(1, serverInt("signDays"));
    }

    @Test
    public void collectedBubbleGivesActivityThatConvertsIntoCoins() {
        openFree();
        signIn();
        assertTrue(TabStart.shows(root, "金币 110"));
        // The task list reloads when the tab shows again; the sign-in task's bubble can be collected.
        AppHost.tap(root, "主页");
        AppHost.idle(300);
        AppHost.tap(root, "免费拿");
        AppHost.idle(1500);
        assertTrue(AppHost.tap(main.findViewById(R.id.free_task_water), "每日签到"));
        assertTrue(TabStart.shows(root, "活跃值 10"));
        main.findViewById(R.id.free_conver).performClick();
        TabStart.dialog(ActiveConvertDialog.class).findViewById(R.id.dialog_active_conver_confirm).performClick();
        assertTrue(TabStart.shows(root, "金币 130"));
        assertEquals(0, serverInt("totalActivite"));
    }

    @Test
    public void videoTilePaysCoinsThroughARewardVideo() {
        openFree();
        main.findViewById(R.id.free_task_video_two).performClick();
        Dialog coins = TabStart.dialog(MainCoinDialog.class);
        assertNotNull(coins);
        assertTrue(AppHost.texts(coins.getWindow().getDecorView()).toString().contains("50"));
        assertEquals(150, serverInt("totalCoins"));
        coins.findViewById(R.id.dialog_conver_confirm).performClick();
        assertTrue(TabStart.shows(root, "金币 150"));
    }

    @Test
    public void tickerShowsEveryTextIncludingTheLast() {
        openFree();
        TextView ticker = main.findViewById(R.id.free_roll_cont);
        assertTrue(AppHost.idleUntil(() -> "用户10008兑换了话费10元".equals(ticker.getText().toString()), 10000));
        assertTrue(AppHost.idleUntil(() -> "用户10042兑换了奶茶券".equals(ticker.getText().toString()), 20000));
    }

    @Test
    public void bannersAndQuizTileOpenTheirScreens() {
        openFree();
        ViewGroup banners = main.findViewById(R.id.free_activity_recycler);
        assertTrue(AppHost.idleUntil(() -> banners.getChildCount() == 4, 10000));
        String[] screens = {"GatherCardActivity", "LipstickGameActivity", "QuestionNewActivity"};
        for (int i = 0; i < 3; i++) {
            banners.getChildAt(i + 1).findViewById(R.id.free_activity_cont).performClick();
            assertTrue(shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
        main.findViewById(R.id.free_task_answer).performClick();
        assertTrue(shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName().endsWith("QuestionNewActivity"));
    }

    @Test
    public void shareTileAndTooLittleActivityOpenTheirDialogs() {
        openFree();
        main.findViewById(R.id.free_task_share).performClick();
        Dialog share = TabStart.dialog(ShareDialog.class);
        assertTrue(AppHost.tap(share.getWindow().getDecorView(), "取消"));
        main.findViewById(R.id.free_conver).performClick();
        TabStart.dialog(ActiveLessDialog.class).findViewById(R.id.dialog_active_less_confirm).performClick();
        Dialog up = TabStart.dialog(UpActiveDialog.class);
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(up.getWindow().getDecorView()).contains("每日签到"), 5000));
    }
}
