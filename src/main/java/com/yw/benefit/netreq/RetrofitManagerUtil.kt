/*
 * Sets up the shared HTTP stack: one lazily built OkHttpClient and Retrofit service proxies
 * created on demand. Extra interceptors and converter factories are collected in lists first, then
 * applied when the client or a Retrofit instance is built. getInstance reads the current baseUrl,
 * the converter lists and the shared client on every call. Because the client is built only once,
 * its configuration must be complete before the first request.
 */
package com.yw.benefit.netreq

import android.util.Log
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 *  description: retrofit 配置
 */
object RetrofitManagerUtil {

    var mDebug = CommonUtil.mDebug

    /**
     * Kept in insertion order and applied in that order ahead of the logging interceptor, so the
     * log shows requests after these interceptors have changed them.
     */
    private val interceptors = ArrayList<Interceptor>()

    /**
     * Returns the object itself so several calls can be chained.
     */
    fun addInterceptor(interceptor: Interceptor): RetrofitManagerUtil {
        interceptors.add(interceptor)
        return this@RetrofitManagerUtil
    }

    /**
     * Read again on each getInstance call, so factories added later still apply to services
     * created afterwards.
     */
    private val converterFactories = ArrayList<Converter.Factory>()

    fun addConverterFactory(factory: Converter.Factory): RetrofitManagerUtil {
        converterFactories.add(factory)
        return this@RetrofitManagerUtil
    }

    /**
     * 根据map 转json
     */
    fun convertMapToBody(map: Map<*, *>): RequestBody {
        // JSONObject turns keys into strings and wraps nested maps and collections; an empty map
        // gives {}.
        val jsonStr = JSONObject(map).toString()
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
    }
    val httpClient: OkHttpClient
        get() = okHttpClient

    /**
     * Created on the first access through httpClient or getInstance. Interceptors added after that
     * point are not picked up.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val mLogInceceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // mDebug is checked per message rather than at build time, so changing it later
                // still switches logging on or off.
                if (mDebug) {
                    Log.i("YOUYATAG:http==0", message)
                }
            }

        })
        mLogInceceptor.level = HttpLoggingInterceptor.Level.BODY

        val builder = OkHttpClient.Builder()
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        builder
            .addInterceptor(mLogInceceptor)
            .retryOnConnectionFailure(true)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private val services = HashMap<String, Any>()
    /**
     * The setter gets a different JVM name so it does not clash with the explicit setBaseUrl
     * method below. The default comes from the benefit.baseUrl system property when that property
     * is set.
     */
    @set:JvmName("updateBaseUrl")
    var baseUrl = System.getProperty("benefit.baseUrl", "https://api.example:8033/")

    fun setBaseUrl(url: String) {
        baseUrl = url
    }


    /**
     * Overwrites the JSON Accept and Content-Type headers, the User-Agent, and the token and
     * userId values from CommonInfo on each request it handles, then forwards the request.
     */
    private class HeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val builder = originalRequest.newBuilder()

            builder.header("Accept", "application/json")
            builder.header("Content-Type", "application/json")
            builder.header("User-Agent", CommonInfo.userAgent())
            builder.header("token", CommonInfo.userToken())
            builder.header("userId", CommonInfo.userId())

            val url = originalRequest.url()
                .newBuilder()
                .build()
            val requestBuilder = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body())
                .url(url)
                .build()
            val request = builder.build()
            return chain.proceed(request)
        }
    }


    fun <T> getInstance(service: Class<T>): T {

        // When mDebug is true, every call replaces baseUrl with the fixed debug address,
        // overriding any earlier setBaseUrl.
        if (mDebug) baseUrl = "http://203.0.113.10:8000/"

        // Retrofit asks converter factories in the order they were added, so the scalars converter
        // handles String and primitive types before any custom factory does.
        val builder = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
        converterFactories.forEach {
            builder.addConverterFactory(it)
        }

        return builder.client(okHttpClient)
            .baseUrl(baseUrl).build().create(service)
    }

}
