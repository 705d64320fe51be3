/*
 * Holds a token string, a userId string and an isNewUser int.
 */
package com.yw.benefit.entity.common;

public class UserToken {
    public String token;
    public String userId;
    /**
     * An int rather than a boolean, so the values used are set by whatever fills it; 0 until set.
     */
    public int isNewUser;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }
}
