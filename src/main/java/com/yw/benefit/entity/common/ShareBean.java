/*
 * Groups share settings: two Bitmap fields, a local path, a title, a type code, URLs and a
 * description, all public with no accessors. The nested UMShare class has no members.
 */
package com.yw.benefit.entity.common;

import android.graphics.Bitmap;

public class ShareBean {
    public Bitmap imgPath;
    public String imgLocalPath;
    public String shareTitle;
    public int shareType;
    public String shareUrl;
    public String shareIcoUrl;
    public String shareDescription;
    public String shareLogoIcoUrl;
    public Bitmap bitmap;

    public class UMShare{

    }
}
