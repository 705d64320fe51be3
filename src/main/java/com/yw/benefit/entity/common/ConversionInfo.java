/*
 * Holds one item's display and cost data (titles, images, descriptions, coin and icon counts, read
 * and collect state, a list of User entries and a contentUrl) with no logic of its own. Every
 * accessor reads or writes one public field directly, so setter calls and field writes are
 * interchangeable. SevenDays keeps one of these as its article.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class ConversionInfo {
    public int id;
    public String title;
    public String arcImg;
    /**
     * arcType, hasChange and isCollect are ints, not enums or booleans, so any number fits;
     * nothing here limits them to a set of codes.
     */
    public int arcType;
    public String arcDes;
    public String articleTitle;
    /**
     * costCoins, needIcons and originCoin are independent ints; nothing here derives one from
     * another or keeps them in step.
     */
    public int costCoins;
    public long createTime;
    public int readCount;
    public String needIconPic;
    public int hasChange;
    public String hasChangeIcons;
    /**
     * hasSigned and isSelect are booleans while hasChange and isCollect are ints, so each flag
     * must be written with its own type.
     */
    public boolean hasSigned;
    public int isCollect;
    public boolean isSelect;
    public int needIcons;
    public int originCoin;
    /**
     * setUsers keeps the passed list itself, so it stays shared with whoever supplied it; null
     * until set.
     */
    public ArrayList<User> users;
    public String contentUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArcImg() {
        return arcImg;
    }

    public void setArcImg(String arcImg) {
        this.arcImg = arcImg;
    }

    public int getArcType() {
        return arcType;
    }

    public void setArcType(int arcType) {
        this.arcType = arcType;
    }

    public String getArcDes() {
        return arcDes;
    }

    public void setArcDes(String arcDes) {
        this.arcDes = arcDes;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public int getCostCoins() {
        return costCoins;
    }

    public void setCostCoins(int costCoins) {
        this.costCoins = costCoins;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getNeedIconPic() {
        return needIconPic;
    }

    public void setNeedIconPic(String needIconPic) {
        this.needIconPic = needIconPic;
    }

    public int getHasChange() {
        return hasChange;
    }

    public void setHasChange(int hasChange) {
        this.hasChange = hasChange;
    }

    public String getHasChangeIcons() {
        return hasChangeIcons;
    }

    public void setHasChangeIcons(String hasChangeIcons) {
        this.hasChangeIcons = hasChangeIcons;
    }

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Field and method share the name isSelect, which Java allows since fields and methods have
     * separate namespaces; by JavaBeans naming the pair describes a property called select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getNeedIcons() {
        return needIcons;
    }

    public void setNeedIcons(int needIcons) {
        this.needIcons = needIcons;
    }

    public int getOriginCoin() {
        return originCoin;
    }

    public void setOriginCoin(int originCoin) {
        this.originCoin = originCoin;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
