/*
 * Holds one user's record: an int id, a String userId, nickname, phone, wxOpenid, two int totals
 * and useHeader; ConversionInfo keeps a list of these.
 */
package com.yw.benefit.entity.common;

public class User {
    /**
     * The int id and the String userId are separate fields, and nothing here ties one to the
     * other.
     */
    public int id;
    public String userId;
    public String nickname;
    public String phone;
    public String wxOpenid;
    /**
     * totalCoins and totalActivite are ints, so a sum past 2147483647 wraps to negative; no bound
     * or sign check is made here.
     */
    public int totalCoins;
    public int totalActivite;
    public String useHeader;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public int getTotalActivite() {
        return totalActivite;
    }

    public void setTotalActivite(int totalActivite) {
        this.totalActivite = totalActivite;
    }

    public String getUseHeader() {
        return useHeader;
    }

    public void setUseHeader(String useHeader) {
        this.useHeader = useHeader;
    }
}
