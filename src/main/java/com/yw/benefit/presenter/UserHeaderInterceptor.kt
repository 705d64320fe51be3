/*
 * OkHttp interceptor that adds identity headers to each outgoing request before passing it down
 * the chain. It sets User-Agent, refer and an encrypted ts, and adds token and userId only when
 * CommonInfo returns them non-empty. Device identifiers come from CommonUtil.MOAID, the Android ID
 * and Utils.getPhoneIMEI. If any of those steps throws, the catch block sets only the oaid and
 * Android ID headers again, without imei. Debug logging depends on RetrofitManagerUtil.mDebug.
 */
package com.yw.benefit.presenter

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.annotation.RequiresApi

import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 获取用户token,userId信息
 */
class UserHeaderInterceptor(val context: Context) :Interceptor
{
    @RequiresApi(Build.VERSION_CODES.O)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        builder.header("User-Agent", CommonInfo.userAgent())
        if (CommonInfo.userToken().isNotEmpty()) builder.header("token", CommonInfo.userToken())
        if (CommonInfo.userId().isNotEmpty()) builder.header("userId", CommonInfo.userId())

        if (RetrofitManagerUtil.mDebug) {
            Log.i("YOUYATAG", "DDD:CommonInfo.userAgent():" + CommonInfo.userAgent())
            // The token value itself is not logged here; a masked placeholder is printed instead.
            Log.i("YOUYATAG", "DDD:CommonInfo.userToken():***")
            Log.i("YOUYATAG", "DDD:CommonInfo.userId():" + CommonInfo.userId())
        }

        try {
            if (CommonUtil.MOAID !== null && CommonUtil.MOAID!!.isNotEmpty()) {
                builder.header("oaid", CommonUtil.MOAID!!)
                if (RetrofitManagerUtil.mDebug) Log.i("YOUYATAG", "DDD:oaid:"+CommonUtil.MOAID)
            }
            val androidID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)
            if (RetrofitManagerUtil.mDebug) Log.i("YOUYATAG", "DDD:androidID:"+androidID)
            if (androidID.isNotEmpty()) builder.header("android", androidID)
            // If this throws, the headers already set stay on the builder and control moves to the
            // catch block. Because header() replaces a value instead of appending one, setting
            // oaid and android again there does not duplicate them.
            builder.header("imei", Utils.getPhoneIMEI(fallbackContext))
            if (RetrofitManagerUtil.mDebug) Log.i("YOUYATAG", "DDD:imei:"+ Utils.getPhoneIMEI(fallbackContext))
        } catch (e: Exception) {
            if (CommonUtil.MOAID !== null&& CommonUtil.MOAID!!.isNotEmpty()) {
                builder.header("oaid", CommonUtil.MOAID!!)
                if (RetrofitManagerUtil.mDebug) Log.i("YOUYATAG", "DDD:oaid:"+CommonUtil.MOAID)
            }
            val androidID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)
            if (RetrofitManagerUtil.mDebug) Log.i("YOUYATAG", "DDD:androidID:"+androidID)
            if (androidID.isNotEmpty()) builder.header("android", androidID)
        }

        builder.header("refer", "app.example")
        // ts is the current time in milliseconds as a decimal string, passed through
        // Utils.CBCEncrypt with CommonUtil.AECKEY.
        builder.header("ts", Utils.CBCEncrypt(System.currentTimeMillis().toString() + "", CommonUtil.AECKEY))
        val response = chain.proceed(builder.build())
        val request:Request = builder.build()
        return response
    }

    private val fallbackContext: Context = context

}
