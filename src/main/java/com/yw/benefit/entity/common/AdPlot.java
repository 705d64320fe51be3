/*
 * Result type of adPlotByAdCode and allAdPlot, with a text adPlot and an int adType; AdPresenter
 * also hands an unset one to its listener.
 */
package com.yw.benefit.entity.common;

public class AdPlot {
    public String adPlot;
    public int adType;

    public String getAdPlot() {
        return adPlot;
    }

    public void setAdPlot(String adPlot) {
        this.adPlot = adPlot;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
