/*
 * Holds the app configuration that the videoConfig call returns: update, share, contact, sign-in,
 * menu and ad settings, plus the list of ad position entries. Every field is public and also has a
 * getter and setter over the same storage. getSingleAdCode is the only method with logic,
 * resolving an ad position number to its AdCode entry. AdPresenter relies on it to turn positions
 * into unit ids. Unset fields keep Java defaults: 0 for ints, null for strings, lists and nested
 * objects.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class AppConfig {
    public String appDownUrl;
    public String updateDesc;
    /**
     * The int settings are raw numbers; this class gives their values no meaning and does no range
     * checks.
     */
    public int forceUpdate;
    public int needUpdateVersion;
    public String avatarUrl;
    public String inviteUserDesc;
    public int inviteUserNumForGift;
    /**
     * Nested object; null until set.
     */
    public InviteConfigVO inviteConfigVO;
    public ArrayList<MenuEntity> menuEntityList;
    public String shareTitle;
    public String shareDesc;
    public String shareIcon;
    public int showChayeAfterVideo;
    public int isShowCyAfterVideo;
    public String appDes;
    public String email;
    public String privacyPolicy;
    public String userProtocol;
    public String qq;
    public String qqGroup;
    public String questionRule;
    /**
     * Same element type that signIn and loginInSevenDays return.
     */
    public ArrayList<SevenDays> signConfigV2;
    public int exitAppShowTime;
    public int widowInterval;
    public int showAdOut;
    public int showAdOutTimes;
    /**
     * Searched in order by getSingleAdCode, so a later entry repeating an adCode is never
     * returned.
     */
    public ArrayList<AdCode> allAdInfoList;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getNeedUpdateVersion() {
        return needUpdateVersion;
    }

    public void setNeedUpdateVersion(int needUpdateVersion) {
        this.needUpdateVersion = needUpdateVersion;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getInviteUserDesc() {
        return inviteUserDesc;
    }

    public void setInviteUserDesc(String inviteUserDesc) {
        this.inviteUserDesc = inviteUserDesc;
    }

    public int getInviteUserNumForGift() {
        return inviteUserNumForGift;
    }

    public void setInviteUserNumForGift(int inviteUserNumForGift) {
        this.inviteUserNumForGift = inviteUserNumForGift;
    }

    public InviteConfigVO getInviteConfigVO() {
        return inviteConfigVO;
    }

    public void setInviteConfigVO(InviteConfigVO inviteConfigVO) {
        this.inviteConfigVO = inviteConfigVO;
    }

    /**
     * List getters return the stored list itself, not a copy, so changes through it alter this
     * config.
     */
    public ArrayList<MenuEntity> getMenuEntityList() {
        return menuEntityList;
    }

    public void setMenuEntityList(ArrayList<MenuEntity> menuEntityList) {
        this.menuEntityList = menuEntityList;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public int getShowChayeAfterVideo() {
        return showChayeAfterVideo;
    }

    public void setShowChayeAfterVideo(int showChayeAfterVideo) {
        this.showChayeAfterVideo = showChayeAfterVideo;
    }

    public int getIsShowCyAfterVideo() {
        return isShowCyAfterVideo;
    }

    public void setIsShowCyAfterVideo(int isShowCyAfterVideo) {
        this.isShowCyAfterVideo = isShowCyAfterVideo;
    }

    public String getAppDes() {
        return appDes;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getQuestionRule() {
        return questionRule;
    }

    public void setQuestionRule(String questionRule) {
        this.questionRule = questionRule;
    }

    public ArrayList<SevenDays> getSignConfigV2() {
        return signConfigV2;
    }

    public void setSignConfigV2(ArrayList<SevenDays> signConfigV2) {
        this.signConfigV2 = signConfigV2;
    }

    public int getExitAppShowTime() {
        return exitAppShowTime;
    }

    public void setExitAppShowTime(int exitAppShowTime) {
        this.exitAppShowTime = exitAppShowTime;
    }

    public int getWidowInterval() {
        return widowInterval;
    }

    public void setWidowInterval(int widowInterval) {
        this.widowInterval = widowInterval;
    }

    public int getShowAdOut() {
        return showAdOut;
    }

    public void setShowAdOut(int showAdOut) {
        this.showAdOut = showAdOut;
    }

    public int getShowAdOutTimes() {
        return showAdOutTimes;
    }

    public void setShowAdOutTimes(int showAdOutTimes) {
        this.showAdOutTimes = showAdOutTimes;
    }

    /**
     * Returns the very list getSingleAdCode scans, so edits to it change later lookups.
     */
    public ArrayList<AdCode> getAllAdInfoList() {
        return allAdInfoList;
    }

    public void setAllAdInfoList(ArrayList<AdCode> allAdInfoList) {
        this.allAdInfoList = allAdInfoList;
    }

    /**
     * The ad code entry of allAdInfoList whose adCode is code; null when the config has none.
     */
    public AdCode getSingleAdCode(int code) {
        // A null list gives null, the same result as no match.
        if (allAdInfoList != null) {
            // Linear scan where the first match wins: for entries with adCode 3, 7, 7, code 7
            // returns the first 7 and code 5 returns null.
            for (AdCode adCode : allAdInfoList) {
                if (adCode.adCode == code) {
                    return adCode;
                }
            }
        }
        return null;
    }

    /**
     * Holds a single long value, endTime.
     */
    public static class InviteConfigVO {
        public long endTime;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * One entry of menuEntityList: a code, a status and a URL, each stored as given.
     */
    public static class MenuEntity {
        public int menuCode;
        public int status;
        public String menuUrl;

        public int getMenuCode() {
            return menuCode;
        }

        public void setMenuCode(int menuCode) {
            this.menuCode = menuCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(String menuUrl) {
            this.menuUrl = menuUrl;
        }
    }
}
