package com.yw.benefit.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.yw.benefit.App;
import com.yw.benefit.entity.common.AppInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * AES/CBC/PKCS5Padding with the key's UTF-8 bytes as both key and IV; Base64 without line
     * wraps.
     */
    public static String CBCEncrypt(String text, String key) {
        try {
            byte[] out = cbcCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses CBCEncrypt. An empty text gives "".
     */
    public static String CBCDecrypt(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] out = cbcCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cbcCipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }

    /**
     * True when an HTTP proxy is set for the connection.
     */
    public static boolean isWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && Integer.parseInt(port) != -1;
    }

    /**
     * ANDROID_ID, or else a random id made once and kept in the "YWCommon" preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("YWCommon", Context.MODE_PRIVATE);
            id = sp.getString("deviceUuid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("deviceUuid", id).apply();
            }
        }
        return id;
    }

    /**
     * Throws SecurityException without the phone-state permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static ArrayList<AppInfo> getAppInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> appInfos = new ArrayList<>();
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            AppInfo info = new AppInfo();
            info.setPackageName(p.packageName);
            info.setAppName(p.applicationInfo.loadLabel(pm).toString());
            appInfos.add(info);
        }
        return appInfos;
    }

    public static void showLong(CharSequence text) {
        longToast(text).show();
    }

    public static void showToast(CharSequence text) {
        Toast.makeText(App.Companion.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A long toast that the caller shows.
     */
    public static Toast longToast(CharSequence text) {
        return Toast.makeText(App.Companion.getInstance(), text, Toast.LENGTH_LONG);
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Hides the navigation bar until the user swipes it back.
     */
    public static void hideBottomUIMenu(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
