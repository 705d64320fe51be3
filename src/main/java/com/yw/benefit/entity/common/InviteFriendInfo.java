/*
 * Holds a list of invited friends and a changed flag, each reachable through public fields or
 * accessors.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class InviteFriendInfo{
    public boolean hasChanged;
    /**
     * Starts as an empty list rather than null, but setList can replace it with any reference,
     * null included.
     */
    public ArrayList<InviteFriend> list=new ArrayList<>();

    public ArrayList<InviteFriend> getList() {
        return list;
    }

    public void setList(ArrayList<InviteFriend> list) {
        this.list = list;
    }

    public boolean isHasChanged() {
        return hasChanged;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }
}
