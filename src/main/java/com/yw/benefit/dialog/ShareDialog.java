/*
 * Full-screen share dialog with buttons for WeChat Moments, WeChat friends and QQ, plus a cancel
 * view. setShareData must supply the content and a ShareSDK listener before a button is tapped. A
 * tap records the target type in the ShareBean, then dispatchShare checks that the target client
 * is installed and shows a toast if not. shareTo fills platform-specific ShareParams and hands
 * them to ShareSDK, and the dialog dismisses after every tap.
 */
package com.yw.benefit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.yw.benefit.R;
import com.yw.benefit.entity.common.ShareBean;
import com.yw.benefit.utils.CommonInfo;
import com.yw.benefit.utils.Utils;

/**
 *
 * 对外分享内容的弹出框系列实现
 */
public class ShareDialog extends CenterDialog implements View.OnClickListener{

    /**
     * The same Context passed to the constructor, used for toasts and copying.
     */
    private Context context2;
    private ImageView wxMomentsView;  //微信朋友圈
    private ImageView wxFriendView;   //微信好友
    private ImageView qqView; //QQ
    private TextView cancelView;

    /**
     * Changed by onClick, which overwrites shareType on the caller's object.
     */
    private ShareBean shareBean;
    private PlatformActionListener listener;

    public ShareDialog(Context context) {
        super(context);
        context2 = context;
    }

    /**
     * @param shareBean 分享信息
     * @param listener  监听器
     */
    public void setShareData(ShareBean shareBean, PlatformActionListener listener) {
        // Both must be set before any share button is clicked: onClick writes shareBean.shareType,
        // so a null bean would throw there.
        this.shareBean = shareBean;
        this.listener = listener;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState, View contentView) {
        wxMomentsView = contentView.findViewById(R.id.share_wxq);
        wxFriendView = contentView.findViewById(R.id.share_wxf);
        qqView = contentView.findViewById(R.id.share_qq);
        cancelView = contentView.findViewById(R.id.share_cancel);

        wxMomentsView.setOnClickListener(this);
        wxFriendView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * 发送分享具体逻辑实现
     * @param shareBean    分享信息
     * @param platformName 平台标识
     * @param listener     监听器
     */
    private void dispatchShare(ShareBean shareBean, String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // isClientValid reports whether the platform's app is installed; types 5 and 7 ignore it.
        boolean isClientValid = platform.isClientValid();
        // onClick only sets 1, 2 or 3, so from this dialog only the WeChat and QQ cases run.
        switch (shareBean.shareType) {
            case 1: //微信朋友
            case 2: //微信朋友圈
                if (isClientValid) {
                    shareTo(platformName, shareBean, listener);
                } else {
                    Toast.makeText(context2, "微信没有安装哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: //分享到QQ
            case 4: //分享到QQ空间
                if (isClientValid) {
                    shareTo(platformName, shareBean, listener);
                } else {
                    Toast.makeText(context2, "QQ没有安装哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6: //新浪微博
                if (isClientValid) {
                    shareTo(platformName, shareBean, listener);
                } else {
                    Toast.makeText(context2, "微博没有安装哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5: //复制链接
                // Copies the share link through Utils.copy; no platform call is made.
                Utils.copy(shareBean.shareUrl, context2);
                Toast.makeText(context2, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(context2, "已经保存到本地，可以分享给朋友们了...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void shareTo(String platformName, ShareBean shareBean, PlatformActionListener listener) {

        //指定对应平台的分享内容，
        Platform.ShareParams shareParams = new Platform.ShareParams();
        Log.i("YOUYATAG:SDLO:", "DDD:=====shareParams=====:");
        // The description is set for every platform; the branches below add the title, link and
        // icon.
        shareParams.setText(shareBean.shareDescription);

        //微信
        if ("Wechat".equals(platformName) || "WechatMoments".equals(platformName)){
            // WeChat targets get the link via setUrl and share type 4, which the code marks as a
            // web page.
            shareParams.setTitle(shareBean.shareTitle);
            shareParams.setUrl(shareBean.shareUrl);
            shareParams.setImageUrl(CommonInfo.INSTANCE.getAppConfig().getShareIcon());
            shareParams.setShareType(4); //网页
        }else if ("QQ".equals(platformName)) { //QQ
            shareParams.setTitle(shareBean.shareTitle);
            // QQ takes the link through setTitleUrl rather than setUrl.
            shareParams.setTitleUrl(shareBean.shareUrl);
            shareParams.setImageUrl(CommonInfo.INSTANCE.getAppConfig().getShareIcon());
        }

        Log.i("YOUYATAG:SDLO:", "DDD:=====setPlatformActionListener=====:");
        Log.i("YOUYATAG:SDLO:", "DDD:=====shareTitle=====:" + shareBean.shareTitle);
        Log.i("YOUYATAG:SDLO:", "DDD:=====shareUrl=====:" + shareBean.shareUrl);
        Log.i("YOUYATAG:SDLO:", "DDD:=====getShareIcon=====:" + CommonInfo.INSTANCE.getAppConfig().getShareIcon());
        Log.i("YOUYATAG:SDLO:", "DDD:=====platformName=====:" + platformName);
        // A name other than the three literals above shares only the description. The listener
        // receives ShareSDK's result callbacks for this share.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
    }

    @Override
    public void onClick(View view) {
        // The cancel view falls through to default, so it only dismisses the dialog.
        switch (view.getId()){
            case R.id.share_wxq: //分享到微信朋友圈
                // shareType must be set before dispatchShare, which switches on it.
                shareBean.shareType = 2;
                dispatchShare(shareBean,WechatMoments.NAME,listener);
                break;
            case R.id.share_wxf: //分享到微信朋友
                shareBean.shareType = 1;
                dispatchShare(shareBean,Wechat.NAME,listener);
                break;
            case R.id.share_qq: //分享到QQ
                shareBean.shareType = 3;
                dispatchShare(shareBean,QQ.NAME,listener);
                break;
            default:
                break;
        }
        // Runs after the share is started, for every click, including cancel.
        dismiss();
    }

    @Override
    protected void onContentCreated() {
        super.onContentCreated();
        // Overrides the height after BaseDialog applied the ratio, setting it again to the full
        // screen height.
        final int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().getAttributes().height = screenHeight;
        // With both disabled, neither an outside touch nor the back key closes the dialog; only a
        // click on one of the four views does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    @Override
    protected int getLayoutResId(@Nullable Bundle savedInstanceState) {
        return R.layout.dialog_shared;
    }
    @Override
    protected float getDimAmount() {
        return 0.5f;
    }
    @Override
    protected float getWidthRatio() {
        return 1.0f;
    }
    @Override
    protected int getAnimationStyle() {
        return R.style.CenterDialogAnimation;
    }
    @Override
    protected float getHeightRatio() {
        return 1.0f;
    }

}
