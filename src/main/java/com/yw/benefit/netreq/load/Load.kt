/*
 * Extension functions that run a JsonData Observable on the Rx io scheduler and deliver results on
 * the Android main thread, wrapping plain lambdas in a JsonDataCallBack. Every failure first
 * resets the reward video preload flag and posts an ad loading event, then asks the caller's
 * onFail whether it handled the failure. Completion states go to an optional ResultCallback
 * together with showState.
 */
package com.yw.benefit.netreq.load

import com.yw.benefit.base.ResultCallback
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.utils.CommonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

private fun <T> Observable<JsonData<T>>.loadJsonData(
        disposables: CompositeDisposable,
        back: JsonDataCallBack<T>,
        showHintToast: Boolean = true) {
    // subscribeOn moves the upstream work to the io pool and observeOn moves every callback to the
    // main thread, so the lambdas may touch the UI.
    this.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                    JsonDataObserver(

                            disposables, back, showHintToast

                    )

            )

}


/**
 * The payload-only variant: onSuccess runs only for a successful response with non-null data.
 */
fun <T> Observable<JsonData<T>>.loadResult(

        disposables: CompositeDisposable,

        view: ResultCallback?,

        onSuccess: (T) -> Unit,
        onFail: (JsonData<T>) -> Boolean,

        showState: Boolean = true,

        showHintToast: Boolean = true

) {
    this.loadJsonData(
            disposables,

            object : JsonDataCallBack<T>() {

                override fun onSuccess(o: T) {

                    onSuccess.invoke(o)

                }

                override fun onFail(data: JsonData<T>): Boolean {
                    // Reset the reward video preload flag and announce the ad loading event
                    CommonUtil.setPreLoadRewardVideoFlag(false)
                    EventBus.getDefault().post(CommonEvent.ADLoadingEvent(1))
                    // Returning true keeps JsonDataObserver from reporting STATE_FAIL and from
                    // showing the message toast.
                    return onFail.invoke(data)
                }

                // Gets STATE_SUCCESS only when showHintToast is true, but STATE_FAIL whenever
                // onFail returns false. A null view drops the state.
                override fun onCompleted(state: ResultState) {

                    view?.onResult(state, showState)
                }

            },

            showHintToast

    )


}

/**
 * Same as the first loadResult, but it also hands each completion state to loadReqState.
 */
fun <T> Observable<JsonData<T>>.loadResult(

        disposables: CompositeDisposable,

        view: ResultCallback?,
        loadReqState: (ResultState) -> Unit,
        onSuccess: (T) -> Unit,
        onFail: (JsonData<T>) -> Boolean,

        showState: Boolean = true,

        showHintToast: Boolean = true

) {
    this.loadJsonData(
            disposables,

            object : JsonDataCallBack<T>() {

                override fun onSuccess(o: T) {

                    onSuccess.invoke(o)

                }

                override fun onFail(data: JsonData<T>): Boolean {
                    CommonUtil.setPreLoadRewardVideoFlag(false)
                    EventBus.getDefault().post(CommonEvent.ADLoadingEvent(1))
                    return onFail.invoke(data)
                }

                override fun onCompleted(state: ResultState) {

                    view?.onResult(state, showState)
                    // Runs after view.onResult, and still runs when view is null.
                    loadReqState.invoke(state)
                }

            },

            showHintToast

    )


}

/**
 * Also hands the whole JsonData to onSuccessJD, which runs right after onSuccess and, like it, is
 * skipped when data is null.
 */
fun <T> Observable<JsonData<T>>.loadResultJD(

        disposables: CompositeDisposable,

        view: ResultCallback?,

        onSuccess: (T) -> Unit,
        onSuccessJD: (JsonData<T>) -> Unit,
        onFail: (JsonData<T>) -> Boolean,

        showState: Boolean = true,

        showHintToast: Boolean = true

) {
    this.loadJsonData(
            disposables,

            object : JsonDataCallBack<T>() {

                override fun onSuccess(o: T) {

                    onSuccess.invoke(o)

                }

                override fun onSuccess(data: JsonData<T>) {
                    onSuccessJD.invoke(data)
                }

                override fun onFail(data: JsonData<T>): Boolean {
                    CommonUtil.setPreLoadRewardVideoFlag(false)
                    EventBus.getDefault().post(CommonEvent.ADLoadingEvent(1))
                    return onFail.invoke(data)
                }

                override fun onCompleted(state: ResultState) {

                    // Here only the view sees the state, because this variant has no state lambda.
                    view?.onResult(state, showState)
                }

            },

            showHintToast

    )


}
