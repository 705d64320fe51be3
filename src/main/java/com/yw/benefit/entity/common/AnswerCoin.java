/*
 * Result of getQuestionPrise: the same coins and coinsKey pair as AnswerAward plus an int
 * doubleCount. The two are separate types, so neither can stand in for the other.
 */
package com.yw.benefit.entity.common;

public class AnswerCoin {
    public int coins;
    public String coinsKey;
    public int doubleCount;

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

    public int getDoubleCount() {
        return doubleCount;
    }

    public void setDoubleCount(int doubleCount) {
        this.doubleCount = doubleCount;
    }
}
