/*
 * Holds an id, prizeName, imgUrl and isSelect flag. Unlike GatherCard it keeps Object's identity
 * equality, so two awards with the same id stay distinct for contains or indexOf.
 */
package com.yw.benefit.entity.common;

public class GatherAward {
    public int id;
    public String prizeName;
    public String imgUrl;
    public boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * By JavaBeans naming this pair exposes a property called select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
