/*
 * Groups a coin count, a ruleUrl, a leftFrozenTime and a list of CDKeyItem entries, each with its
 * own code, name, icon, hasChanged, needCoins and cvUrl. Nothing here compares needCoins with
 * userCoins or interprets hasChanged.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class CDKeyGames {
    public int userCoins;
    public String ruleUrl;
    public long leftFrozenTime;
    /**
     * Null until setList runs; setList keeps the caller's ArrayList itself and getList returns
     * that same object, so adds or removes through either holder show up in both.
     */
    public ArrayList<CDKeyItem> list;

    public int getUserCoins() {
        return userCoins;
    }

    public void setUserCoins(int userCoins) {
        this.userCoins = userCoins;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public long getLeftFrozenTime() {
        return leftFrozenTime;
    }

    public void setLeftFrozenTime(long leftFrozenTime) {
        this.leftFrozenTime = leftFrozenTime;
    }

    public ArrayList<CDKeyItem> getList() {
        return list;
    }

    public void setList(ArrayList<CDKeyItem> list) {
        this.list = list;
    }

    /**
     * Static nested, so an item is created without any enclosing CDKeyGames instance.
     */
    public static class CDKeyItem {
        public long code;
        public String name;
        public String icon;
        /**
         * An int rather than a boolean; no values are defined here, so callers must agree on what
         * each number means.
         */
        public int hasChanged;
        public int needCoins;
        public String cvUrl;

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getHasChanged() {
            return hasChanged;
        }

        public void setHasChanged(int hasChanged) {
            this.hasChanged = hasChanged;
        }

        public int getNeedCoins() {
            return needCoins;
        }

        public void setNeedCoins(int needCoins) {
            this.needCoins = needCoins;
        }

        public String getCvUrl() {
            return cvUrl;
        }

        public void setCvUrl(String cvUrl) {
            this.cvUrl = cvUrl;
        }
    }
}
