/*
 * Registers the GDT SDK as a custom network for the msdk. It reports the integrated GDT SDK
 * version and a fixed adapter version. initializeADN initializes GDT on a pool thread with the
 * configured app id, sets the personalized state and then signals success.
 */
package com.yw.benefit.adlib.adnadapter.ylh

import android.content.Context
import android.util.Log
import com.bytedance.msdk.adapter.util.ThreadHelper
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus

//腾讯广点通sdk
class GlobalAdapter : GMCustomAdapterConfiguration() {

    val TAG = "YLH-GlobalAd:"

    override fun getNetworkSdkVersion(): String {
        return SDKStatus.getIntegrationSDKVersion()
    }

    override fun getAdapterSdkVersion(): String {
        return "1.0.0"
    }

    override fun initializeADN(context: Context?, config: GMCustomInitConfig?, localExtra: MutableMap<String, Any>?) {
        Log.i(TAG,"call initializeADN localExtra")
        //开启线程池
       ThreadHelper.runOnThreadPool(object :Runnable{
           override fun run() {
               // config must be non-null or !! throws first; callInitSuccess is reached only after
               // GDTAdSdk.init and the setting call return.
               GDTAdSdk.init(context, config!!.appId)
               GlobalSetting.setPersonalizedState(1);
               callInitSuccess()
               Log.i(TAG,"call initializeADN Success::")
           }
       })
    }



}
