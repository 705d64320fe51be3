/*
 * Pairs an int status with one ConversionInfo; the setter stores the given object itself, so its
 * later changes show through getArticle.
 */
package com.yw.benefit.entity.common;

public class SevenDays {
    public int status;
    public ConversionInfo article;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ConversionInfo getArticle() {
        return article;
    }

    public void setArticle(ConversionInfo article) {
        this.article = article;
    }
}
