// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in user of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;

    PlatformDb(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
