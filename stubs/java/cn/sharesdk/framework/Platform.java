// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): no client and no network; a share or a
// sign-in (showUser) reports success to the listener at once. The signed-in user id is stable per
// device and platform (derived from ANDROID_ID).
package cn.sharesdk.framework;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always true here, whereas ShareSDK reports whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        return true;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    public void share(ShareParams params) {
        // The params are ignored and nothing is shared; onError and onCancel are never called.
        if (platformActionListener != null) {
            platformActionListener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    public void showUser(String account) {
        if (platformActionListener != null) {
            // The result holds only "id", while ShareSDK's user info also carries the platform's
            // profile fields.
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", getDb().getUserId());
            platformActionListener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    @SuppressLint("HardwareIds")
    public PlatformDb getDb() {
        String androidId = Settings.Secure.getString(
                ActivityThread.currentApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = name + ":" + androidId;
        return new PlatformDb(name.toLowerCase() + "_"
                + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
