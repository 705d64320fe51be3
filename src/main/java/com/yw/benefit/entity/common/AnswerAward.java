/*
 * Result of v1QuestonReslut and getCoin: a coin count plus a coinsKey string, stored as received.
 */
package com.yw.benefit.entity.common;

public class AnswerAward {
    public int coins;
    public String coinsKey;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getCoinsKey() {
        return coinsKey;
    }

    public void setCoinsKey(String coinsKey) {
        this.coinsKey = coinsKey;
    }
}
