package com.yw.benefit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yw.benefit.entity.common.AppInfo;
import com.yw.benefit.services.AppKeepingService;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.CommonUtil;
import com.yw.benefit.utils.Utils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Handles package install and removal unless the foreground id is -1.
 */
public class MonitorBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "LockScreenBR";

    /**
     * Reads the app list cached on install. Gson returns null for a null or empty string, so
     * callers must check for null.
     */
    public ArrayList<AppInfo> getAppInfoList(){
        ArrayList<AppInfo> mAppInfos = new ArrayList<>();
        String appInfoList = CommonInfo.INSTANCE.getAppInfos();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AppInfo>>() {}.getType();
        mAppInfos = gson.fromJson(appInfoList, type);
        return mAppInfos;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Log.i(TAG, "LockScreenBroadcastReceiver => intent-toString => [action : " + intent.toString() + "]");
        String action = intent.getAction();
        Log.i(TAG, "LockScreenBroadcastReceiver => receiver => [action : " + action + "]");
        Random random = new Random();
        int foregroundId = AppKeepingService.Companion.getForegroundId();
        if(foregroundId > -1){
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_REMOVED ");
                // The data string has the form "package:<name>"; substring(8) drops the
                // 8-character prefix, so "package:com.example.app" gives "com.example.app".
                String data = intent.getDataString().substring(8);
                String appName = "";
                // The name comes from the cached list, saved while the removed package was still
                // installed.
                ArrayList<AppInfo> mAppInfos = getAppInfoList();
                if(mAppInfos == null){
                    return;
                }
                for (int i = 0; i < mAppInfos.size(); i++) {
                    AppInfo info = mAppInfos.get(i);
                    Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_REMOVED:data: " + data +"  PN:::"+info.getPackageName() +"  APN:::"+info.getAppName());
                    if(data.equals(info.getPackageName())){
                        appName = info.getAppName();
                        break;
                    }
                }
                // An unmatched package leaves the name empty, giving "【】".
                appName = "【"+appName+"】";
                Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_REMOVED:getDataString: " + intent.getDataString());
                Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_REMOVED:data: " + data);
                Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_REMOVED:appName: " + appName);
                Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_REMOVED:getInApp: " + CommonInfo.INSTANCE.getInApp());
                if (!CommonInfo.INSTANCE.getInApp()){
                    Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_REMOVED:appName=====: " + appName);
                    AppKeepingService.Companion.setServiceState(-2);
                    Toast.makeText(context, "ShowAdOut::lockOffNum",Toast.LENGTH_LONG);
                }
            }
            else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // The cache is refreshed first so a later removal of this package can still find
                // its label.
                ArrayList<AppInfo> appInfoArrayList = Utils.getAppInfos(context);
                CommonInfo.INSTANCE.saveAppInfos(CommonUtil.Companion.entity2String(appInfoArrayList));
                String data = intent.getDataString().substring(8);
                String appName = "";
                PackageManager manager = context.getPackageManager();
                List<PackageInfo> pkgList = manager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                ArrayList<AppInfo> mAppInfos = new ArrayList<>();
                for (PackageInfo pInfo : pkgList) {
                    if(data.equals(pInfo.packageName)){
                        appName = pInfo.applicationInfo.loadLabel(manager).toString();
                        break;
                    }
                }
                appName = "【"+appName+"】";
                Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_ADDED ::appName: " + appName);
                if (!CommonInfo.INSTANCE.getInApp()) {
                    Toast.makeText(context, "ShowAdOut::lockOffNum",Toast.LENGTH_LONG);
                    AppKeepingService.Companion.setServiceState(-2);
                    // nextDouble is in [0, 1), so this lies in [1.1, 9.9). Half-up rounding to one
                    // decimal turns 4.26 into "4.3MB" and can reach "9.9MB". Building the
                    // BigDecimal from the string keeps the printed digits rather than the binary
                    // expansion.
                    double appMemory = 1.1+ 8.8 * random.nextDouble();
                    BigDecimal memory = new BigDecimal("" + appMemory);
                    BigDecimal roundedMemory = memory.setScale(1, BigDecimal.ROUND_HALF_UP);
                    String memoryText = roundedMemory + "MB";
                    AppKeepingService.Companion.setAppConfig(memoryText);
                }
            }
            else if (Intent.ACTION_PACKAGE_RESTARTED.equals(action)) {
                Log.i(TAG, "LockScreenBroadcastReceiver => ACTION_PACKAGE_RESTARTED ");
            }

        }
    }
}
