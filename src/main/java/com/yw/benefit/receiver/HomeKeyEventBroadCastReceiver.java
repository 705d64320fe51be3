package com.yw.benefit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yw.benefit.entity.event.CommonEvent;
import com.yw.benefit.services.AppKeepingService;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Reacts to system-dialog close broadcasts to record that the user left the app by the home key,
 * the recent-apps screen or a full-screen gesture.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    boolean homeKeyHandled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Log.i("MEMETAG-onReceive", "DDDD:HOME-action==pre:" + action);

        // The action is dereferenced directly here, so a broadcast without an action throws; the
        // battery branches below compare with the constant first.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            Log.i("MEMETAG-onReceive", "DDDD:HOME-reason:" + reason);
            // The reason extra is optional, and without it nothing is recorded.
            if (reason != null) {
                if (reason.equals("homekey")) {
                    Log.i("MEMETAG-onReceive", "DDDD:HOME:homekey");
                    // Marks the app as not in the foreground, resets the splash ad count to 0 and
                    // stamps the background time, so later checks measure time away from this
                    // moment.
                    CommonInfo.INSTANCE.saveInApp(false);
                    EventBus.getDefault().post(new CommonEvent.AppTimeReportEvent(2));
                    CommonUtil.Companion.setSplashADNum(0);
                    CommonUtil.Companion.setAppBGTime(System.currentTimeMillis());
                    CommonInfo.INSTANCE.saveShowOutPage(true);
                    homeKeyHandled = false;
                    CommonInfo.INSTANCE.saveAppSendTImeAppFlag(false);
                    Log.i("MEMETAG-onReceive", "DDDD:isClickSideWFlag:" + AppKeepingService.Companion.getServiceState());
                    // Both branches clear the service state. Only a foreground id other than 1
                    // also resets the id to 0 and posts an exit event carrying the current state.
                    if (AppKeepingService.Companion.getForegroundId() == 1) {
                        AppKeepingService.Companion.setServiceState(0);
                    } else {
                        AppKeepingService.Companion.setServiceState(0);
                        AppKeepingService.Companion.setForegroundId(0);
                        EventBus.getDefault().post(new CommonEvent.AppExitEvent(AppKeepingService.Companion.getCurrentState()));
                    }
                } else if (reason.equals("recentapps")) {
                    // Recent apps does the same bookkeeping as the home key but posts no
                    // AppTimeReportEvent.
                    Log.i("MEMETAG-onReceive", "DDDD:RECENT:recentapps");
                    Log.i("MEMETAG-onReceive", "DDDD:isClickSideWFlag=apps:" + AppKeepingService.Companion.getServiceState());
                    CommonInfo.INSTANCE.saveInApp(false);
                    if (AppKeepingService.Companion.getForegroundId() == 1) {
                        AppKeepingService.Companion.setServiceState(0);
                    } else {
                        AppKeepingService.Companion.setServiceState(0);
                        AppKeepingService.Companion.setForegroundId(0);
                        EventBus.getDefault().post(new CommonEvent.AppExitEvent(AppKeepingService.Companion.getCurrentState()));
                    }
                    CommonUtil.Companion.setSplashADNum(0);
                    CommonUtil.Companion.setAppBGTime(System.currentTimeMillis());
                    CommonInfo.INSTANCE.saveShowOutPage(true);
                    CommonInfo.INSTANCE.saveAppSendTImeAppFlag(false);
                } else if (reason.equals("fs_gesture")) {
                    // A full-screen gesture posts the time report like the home key but leaves the
                    // service state and foreground id untouched.
                    Log.i("MEMETAG-onReceive", "DDDD:HOME:fs_gesture");
                    Log.i("MEMETAG-onReceive", "DDDD:isClickSideWFlag=GESTURE:" + AppKeepingService.Companion.getServiceState());
                    CommonInfo.INSTANCE.saveInApp(false);
                    EventBus.getDefault().post(new CommonEvent.AppTimeReportEvent(2));
                    CommonUtil.Companion.setSplashADNum(0);
                    homeKeyHandled = false;
                    CommonInfo.INSTANCE.saveShowOutPage(true);
                    CommonUtil.Companion.setAppBGTime(System.currentTimeMillis());
                    CommonInfo.INSTANCE.saveAppSendTImeAppFlag(false);
                }
            }
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            Log.i("MEMETAG-onReceive", "LockScreenBroadcastReceiver => ACTION_BATTERY_CHANGED ");
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            Log.i("MEMETAG-onReceive", "LockScreenBroadcastReceiver => ACTION_BATTERY_LOW ");
        }
    }
}
