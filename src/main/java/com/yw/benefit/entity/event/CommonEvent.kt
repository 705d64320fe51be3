/*
 * Groups event payload types as nested data classes that hold no logic. Most carry only an Int
 * type or index, while the ad and answer events also carry an Activity, and the native ad event
 * also carries an AdEventCallback.
 */
package com.yw.benefit.entity.event

import android.app.Activity
import com.yw.benefit.adlib.callback.AdEventCallback

/**
 * The nested classes are not inner, so each is built without a CommonEvent instance, as
 * CommonEvent.AppExitEvent(1). Every property is var, and data-class equals and hashCode read
 * them, so mutating a stored event breaks hash lookups.
 */
class CommonEvent {
    /**
     * 皮肤签到Tab事件
     */
    data class SkinSignTabEvent(var index: Int)
  
    /**
     * skin页面的火焰弹窗，关闭的时候处理
     */
    data class SkinFireDialogDismissEvent(var type: Int)

    /**
     * home 首页数据加载完成
     */
    data class HomeDataFinishEvent(var type: Int)
    /**
     * 插屏广告事件  index 位置
     */
    data class InterserAdEvent(var index: Int)


    /**
     * 原生广告加载事件
     */
    data class ADNativeLoadEvent(var type: Int, var activity: Activity, var mIAdBannerListener: AdEventCallback)


    /**
     * Unlike the other Activity-carrying events, activity here may be null, so handlers must check
     * it.
     */
    data class AppBGShowInsertEvent(var type: Int, var activity: Activity?)

    /**
     * 首页退出弹插屏广告
     */
    data class HomeInsertAdExitEvent(var type: Int)

    /**
     * 保活
     */
    data class AppKeepingEvent(var type: Int)

    /**
     * 应用退出事件
     */
    data class AppExitEvent(var type: Int)

    /**
     * 开屏双倍填充事件
     */
    data class ADSplashDoubleEvent(var type: Int)

    /**
     * 应用时长上报事件
     */
    data class AppTimeReportEvent(var type: Int)

    /**
     * 广告加载事件
     */
    data class ADLoadingEvent(var type: Int)

    /**
     * 拱圈
     */
    data class ArcConverEvent(var type: Int)


    /**
     * 口红游戏事件
     */
    data class LipstickGameEvent(var type: Int)

    data class AnswerVITEvent(var type: Int)

    /**
     * 视频广告加载事件
     */
    data class ADVideoLoadEvent(var type: Int, var activity: Activity)

    /**
     * 视频广告事件
     */
    data class ADVideoEvent(var type: Int, var activity: Activity)

    /**
     * 答题事件
     */
    data class AnswerEvent(var type: Int, var activity: Activity, var questionId: Int, var trunk: Int, var answerSelect: String)

}
