/*
 * Holds a name, an imgUrl and a lipstickAwardTime long; LipstickInfo keeps a list of these as
 * listGift.
 */
package com.yw.benefit.entity.common;

public class LipstickAward {
    public String name;
    public String imgUrl;
    /**
     * No unit is fixed for this time here, and it reads 0 until set.
     */
    public long lipstickAwardTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getLipstickAwardTime() {
        return lipstickAwardTime;
    }

    public void setLipstickAwardTime(long lipstickAwardTime) {
        this.lipstickAwardTime = lipstickAwardTime;
    }
}
