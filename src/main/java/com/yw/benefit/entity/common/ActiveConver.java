/*
 * Holds the single coin count that activityChangeCoin returns.
 */
package com.yw.benefit.entity.common;

public class ActiveConver {
    public int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
