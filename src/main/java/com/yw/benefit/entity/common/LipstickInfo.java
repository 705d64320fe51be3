package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class LipstickInfo {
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

    public static class LevelInfo {
    }
}
