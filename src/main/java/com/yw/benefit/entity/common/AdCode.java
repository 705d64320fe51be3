/*
 * Holds one ad position from AppConfig.allAdInfoList: the numeric adCode that getSingleAdCode
 * matches on, and one unit id string per network. AdPresenter.codeOf reads csjMergeCode from the
 * matched entry.
 */
package com.yw.benefit.entity.common;

public class AdCode {
    /**
     * Lookup key, matched by exact int equality.
     */
    public int adCode;
    public String csjMergeCode;
    public String ylhCode;
    public String csjCode;
    public String ksCode;

    public int getAdCode() {
        return adCode;
    }

    public void setAdCode(int adCode) {
        this.adCode = adCode;
    }

    public String getCsjMergeCode() {
        return csjMergeCode;
    }

    public void setCsjMergeCode(String csjMergeCode) {
        this.csjMergeCode = csjMergeCode;
    }

    public String getYlhCode() {
        return ylhCode;
    }

    public void setYlhCode(String ylhCode) {
        this.ylhCode = ylhCode;
    }

    public String getCsjCode() {
        return csjCode;
    }

    public void setCsjCode(String csjCode) {
        this.csjCode = csjCode;
    }

    public String getKsCode() {
        return ksCode;
    }

    public void setKsCode(String ksCode) {
        this.ksCode = ksCode;
    }
}
