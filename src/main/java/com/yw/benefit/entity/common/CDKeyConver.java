/*
 * Carries one record of four values (the cdKey and desc strings, a createTime long and a cvUrl
 * string), readable through public fields or the matching accessors.
 */
package com.yw.benefit.entity.common;

public class CDKeyConver {
    public String cdKey;
    /**
     * createTime has no unit or epoch fixed here and reads 0 until set.
     */
    public long createTime;
    public String desc;
    public String cvUrl;

    public String getCdKey() {
        return cdKey;
    }

    public void setCdKey(String cdKey) {
        this.cdKey = cdKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCvUrl() {
        return cvUrl;
    }

    public void setCvUrl(String cvUrl) {
        this.cvUrl = cvUrl;
    }
}
