/*
 * Bundles three lists (message strings, LipstickAward entries and LevelInfo entries) as one holder
 * with no logic; each list is null until its setter is called.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class LipstickInfo {
    /**
     * The setters keep the caller's ArrayList rather than a copy and the getters return that same
     * object, so edits through any holder are seen by all.
     */
    public ArrayList<String> msgList;
    public ArrayList<LipstickAward> listGift;
    public ArrayList<LevelInfo> listLevel;

    public ArrayList<String> getMsgList() {
        return msgList;
    }

    public void setMsgList(ArrayList<String> msgList) {
        this.msgList = msgList;
    }

    public ArrayList<LipstickAward> getListGift() {
        return listGift;
    }

    public void setListGift(ArrayList<LipstickAward> listGift) {
        this.listGift = listGift;
    }

    public ArrayList<LevelInfo> getListLevel() {
        return listLevel;
    }

    public void setListLevel(ArrayList<LevelInfo> listLevel) {
        this.listLevel = listLevel;
    }

    /**
     * One game level; the app only stores these and hands them to the H5 game (JsBridge.loadData).
     */
    public static class LevelInfo {
        /**
         * level, needles and speed are unconstrained ints; nothing here orders levels or bounds
         * the others, so zero or negative values pass through as given.
         */
        public int level;
        public int needles;
        public int speed;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNeedles() {
            return needles;
        }

        public void setNeedles(int needles) {
            this.needles = needles;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }
}
