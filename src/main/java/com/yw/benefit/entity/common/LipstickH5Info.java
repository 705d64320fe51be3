/*
 * Wraps a list of LipstickInfo.LevelInfo entries with a getter and setter; the list stays null
 * until it is set.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class LipstickH5Info {

    public ArrayList<LipstickInfo.LevelInfo> listLevel;

    public ArrayList<LipstickInfo.LevelInfo> getListLevel() {
        return listLevel;
    }

    public void setListLevel(ArrayList<LipstickInfo.LevelInfo> listLevel) {
        this.listLevel = listLevel;
    }
}
