/*
 * One stored entry holding a text value and a long time value, compared by its text only.
 */
package com.yw.benefit.entity.common;

public class SerchHistory {

    public String cont;
    public long serchTime;

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public long getSerchTime() {
        return serchTime;
    }

    public void setSerchTime(long serchTime) {
        this.serchTime = serchTime;
    }

    /**
     * Entries are equal when they are the same class and their cont strings match; serchTime is
     * ignored. So the same text stored at two times counts as one entry for contains or remove. A
     * null cont on the receiving entry throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(getClass() != obj.getClass()){
            return false;
        }
        SerchHistory serchHistory = (SerchHistory) obj;
        // 比较对象的属性
        if(!getCont().equals(serchHistory.getCont())){
            return false;
        }
        return true;
    }
}
