/*
 * Holds one entry with a coinName, a coinTime long, a coinType int and a coinNum int; no sign or
 * range rule applies to coinNum.
 */
package com.yw.benefit.entity.common;

public class MineCoin {
    public String coinName;
    public long coinTime;
    /**
     * coinType has no defined values here; coinTime has no unit fixed and is 0 until set.
     */
    public int coinType;
    public int coinNum;

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public long getCoinTime() {
        return coinTime;
    }

    public void setCoinTime(long coinTime) {
        this.coinTime = coinTime;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }
}
