package com.yw.benefit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.umeng.commonsdk.statistics.common.MLog;
import com.yw.benefit.entity.event.CommonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a time report when Wi-Fi finishes switching on or off.
 */
public class LiveActionReceiver extends BroadcastReceiver {
	private static final String TAG = "LiveActionReceiver";
	private static String EXTRA_REASON = "reason";

	private static String VALUE_HOMEKEY = "homekey";
	private static String VALUE_RECENT_APPS = "recentapps";
	private static String VALUE_FS_GESTURE = "fs_gesture";

	private boolean firstWifiEvent = true; // 第一次WIFI事件
	
	public LiveActionReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		MLog.DEBUG = true;

		MLog.e("action...-》 " + action);
		final String action$wifi = "android.net.wifi.WIFI_STATE_CHANGED";
		if (action.equals(action$wifi)) {

			// A missing extra falls back to 0, which is WIFI_STATE_DISABLING and is only logged.
			int wifiState = intent.getIntExtra("wifi_state", 0);
			// The first Wi-Fi broadcast each instance receives is skipped. The flag is per
			// instance, so a newly created receiver skips one again.
			if (firstWifiEvent) {
				firstWifiEvent = false;
				return;
			}
			switch (wifiState) {
				case WifiManager.WIFI_STATE_DISABLING:
					MLog.e("WIFI关闭中广播...");
					break;
				// Only the settled DISABLED and ENABLED states post AppTimeReportEvent(6).
				// Transitional and unknown states are only logged.
				case WifiManager.WIFI_STATE_DISABLED:
					MLog.e("WIFI已关闭广播...");
					EventBus.getDefault().post(new CommonEvent.AppTimeReportEvent(6));
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					MLog.e("WIFI打开中广播...");
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					MLog.e("WIFI已打开广播...");
					EventBus.getDefault().post(new CommonEvent.AppTimeReportEvent(6));
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					MLog.e("WIFI未知广播...");
					break;
				default:
					break;
			}
		}
	}
}
