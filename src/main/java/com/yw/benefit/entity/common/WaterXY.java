/*
 * Holds one x and one y float, both 0.0 until set, with accessors named getxValue and getyValue.
 */
package com.yw.benefit.entity.common;

public class WaterXY {
    public float xValue;
    public float yValue;

    public float getxValue() {
        return xValue;
    }

    public void setxValue(float xValue) {
        this.xValue = xValue;
    }

    public float getyValue() {
        return yValue;
    }

    public void setyValue(float yValue) {
        this.yValue = yValue;
    }
}
