package com.yw.benefit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yw.benefit.services.AppKeepingService;
import com.yw.benefit.ui.activity.AppKeepingActivity;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.DateUtils;

/**
 * Counts unlocks per calendar day, using the stored off time as the day marker.
 */
public class LockScreenBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "LockScreenBR";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Log.i(TAG, "LockScreenBroadcastReceiver => receiver => [action : " + action + "]");
        if (action != null && action.equals(Intent.ACTION_SCREEN_ON)) {
        }
        else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // A screen-off while the app is not in the foreground clears the send-time flag.
            if(!CommonInfo.INSTANCE.getInApp()){
                CommonInfo.INSTANCE.saveAppSendTImeAppFlag(false);
            }
            Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_SCREEN_OFF ");
            // Comparing midnight timestamps tells whether the stored off time falls on today. On a
            // new day the off time moves to now and the unlock count resets to 0.
            long lastTime = DateUtils.getZeroClockTimestamp(CommonInfo.INSTANCE.getKeepOffTime());
            long currTime = DateUtils.getZeroClockTimestamp(System.currentTimeMillis());
            if(lastTime != currTime){
                CommonInfo.INSTANCE.saveKeepOffTime(System.currentTimeMillis());
                CommonInfo.INSTANCE.saveLockOffNum(0);
            }
        }

        else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // The incremented count stays local and is saved only when every condition below
            // holds.
            int lockOffNum = CommonInfo.INSTANCE.getLockOffNum() + 1;
            Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_SCREEN_ON :lockOffNum: " + lockOffNum);
            long lastTime = DateUtils.getZeroClockTimestamp(CommonInfo.INSTANCE.getKeepOffTime());
            long currTime = DateUtils.getZeroClockTimestamp(System.currentTimeMillis());
            int showAdNum = CommonInfo.INSTANCE.getShowAdOutNum();
            // Needs the ad setting exactly 1, the show-out-page flag set by the home-key handling,
            // fewer unlocks than the configured limit, and an off time from today. With a limit of
            // 3, counts 1 and 2 pass and 3 fails.
            if(showAdNum == 1 && CommonInfo.INSTANCE.getShowOutPage() && lockOffNum < CommonInfo.INSTANCE.getShowAdOutTimes() && lastTime == currTime){
                CommonInfo.INSTANCE.saveLockOffNum(lockOffNum);
                // A foreground id of -1 makes MonitorBroadcastReceiver ignore package events until
                // something sets it again.
                AppKeepingService.Companion.setForegroundId(-1);
                Intent startIntent = new Intent(context, AppKeepingActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            }
            // Refreshed on every unlock, whether or not the conditions held, so the next day check
            // compares against this unlock.
            CommonInfo.INSTANCE.saveKeepOffTime(System.currentTimeMillis());

        }
    }
}
