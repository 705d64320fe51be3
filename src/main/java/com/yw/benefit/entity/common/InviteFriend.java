/*
 * Holds a nickname, an avatar string and two long timestamps.
 */
package com.yw.benefit.entity.common;

public class InviteFriend {
    public String nickname;
    public String avatar;
    /**
     * Neither timestamp has a unit fixed here, nothing checks that activeTimestamp is not earlier
     * than createTimestamp, and each reads 0 until set.
     */
    public long activeTimestamp;
    public long createTimestamp;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getActiveTimestamp() {
        return activeTimestamp;
    }

    public void setActiveTimestamp(long activeTimestamp) {
        this.activeTimestamp = activeTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
