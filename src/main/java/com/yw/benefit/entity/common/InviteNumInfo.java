/*
 * Carries three invite counters as public ints with getters and setters; each defaults to zero.
 */
package com.yw.benefit.entity.common;

public class InviteNumInfo{
    public int noActiveNum;
    public int hasActiveNum;
    /**
     * totalInvitedNum is stored on its own, and nothing here checks that it equals the sum of the
     * other two counts.
     */
    public int totalInvitedNum;

    public int getNoActiveNum() {
        return noActiveNum;
    }

    public void setNoActiveNum(int noActiveNum) {
        this.noActiveNum = noActiveNum;
    }

    public int getHasActiveNum() {
        return hasActiveNum;
    }

    public void setHasActiveNum(int hasActiveNum) {
        this.hasActiveNum = hasActiveNum;
    }

    public int getTotalInvitedNum() {
        return totalInvitedNum;
    }

    public void setTotalInvitedNum(int totalInvitedNum) {
        this.totalInvitedNum = totalInvitedNum;
    }
}
