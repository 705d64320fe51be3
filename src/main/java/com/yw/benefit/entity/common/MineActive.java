/*
 * Holds one entry with an activeName, an activeTime long, an activeType int and an activeNum int,
 * the same shape as MineCoin.
 */
package com.yw.benefit.entity.common;

public class MineActive {
    public String activeName;
    public long activeTime;
    /**
     * activeType has no set of values fixed here, and activeNum may be zero or negative since
     * nothing checks it.
     */
    public int activeType;
    public int activeNum;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }
}
