/*
 * One roll entry made of four string fields, whose equality is decided by the id alone.
 */
package com.yw.benefit.entity.common;

public class LipstickAwardRoll {

    public String awardRollId;
    public String awardRollAvatar;
    public String awardRollName;
    public String awardRollAward;

    public String getAwardRollId() {
        return awardRollId;
    }

    public void setAwardRollId(String awardRollId) {
        this.awardRollId = awardRollId;
    }

    public String getAwardRollAvatar() {
        return awardRollAvatar;
    }

    public void setAwardRollAvatar(String awardRollAvatar) {
        this.awardRollAvatar = awardRollAvatar;
    }

    public String getAwardRollName() {
        return awardRollName;
    }

    public void setAwardRollName(String awardRollName) {
        this.awardRollName = awardRollName;
    }

    public String getAwardRollAward() {
        return awardRollAward;
    }

    public void setAwardRollAward(String awardRollAward) {
        this.awardRollAward = awardRollAward;
    }

    /**
     * Two entries are equal when they are the same class and their awardRollId strings match;
     * avatar, name and award are ignored. For example, two entries with id "7" but different names
     * compare equal, so list contains or remove match on the id. If the receiving entry's id is
     * null, the call throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(getClass() != obj.getClass()){
            return false;
        }
        LipstickAwardRoll other = (LipstickAwardRoll) obj;
        // 比较对象的属性
        if(!getAwardRollId().equals(other.getAwardRollId())){
            return false;
        }
        return true;
    }
}
