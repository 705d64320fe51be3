/*
 * Holds an articleName, a date, a userId and an avatarUrl, all Strings.
 */
package com.yw.benefit.entity.common;

public class SkinRewardRoll {
    public String articleName;
    /**
     * Kept as a raw String, never parsed or checked here, so any format passes and ordering by it
     * is textual, not chronological.
     */
    public String date;
    public String userId;
    public String avatarUrl;

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
