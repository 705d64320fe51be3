/*
 * Base Rx Observer for network calls; subclasses supply onNext. Each subscription goes into the
 * shared CompositeDisposable so the owner can cancel all of them at once. Failures become a
 * ResultState, may show a toast, and are passed to callBack. onComplete does nothing, so callBack
 * hears from this class only on error.
 */
package com.yw.benefit.netreq.callback

import android.accounts.NetworkErrorException
import android.util.Log
import com.google.gson.JsonSyntaxException
import com.yw.benefit.utils.Utils
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

/**
 * description: 通用Observer 自定义 网络状态返回
 */
abstract class ResultObserver<R,C: ResultCallBack<in R>>
(var disposables : CompositeDisposable,
 var callBack: C?,
 var showHintToast : Boolean = true
) : Observer<R> {

    /**
     * If the composite has already been disposed, RxJava disposes d at once.
     */
    override fun onSubscribe(d: Disposable) {
        disposables.add(d)
    }

    override fun onError(e: Throwable) {
        Log.i("NETR-onError",""+e.message)
        // Any exception not listed below stays a service error.
        var result = ResultState.STATE_SERVICE_ERROR
        when (e) {
            is TimeoutException, is ConnectException,is NetworkErrorException,
            is SocketException,is UnknownHostException -> {
                result = ResultState.STATE_NO_NET
            }
            is SocketTimeoutException -> {
                if (showHintToast) Utils.showLong("您的网络弱，请稍后再试~")
                result = ResultState.STATE_SERVICE_ERROR
            }
            is HttpException -> {
                // Only a 404 shows a toast; other HTTP codes are mapped without one.
                if (showHintToast && e.code() == 404) {
                    Utils.showLong("请稍候再试~")
                }
                result = ResultState.STATE_SERVICE_ERROR
            }
            is JsonSyntaxException -> {
                if (showHintToast) {
                    Utils.showLong("返回数据异常")
                }
                result = ResultState.STATE_SERVICE_ERROR
            }
        }
        // With a null callBack, nothing is reported.
        callBack?.onCompleted(result)
    }

    override fun onComplete() {

    }
}
