/*
 * Routes each JsonData emission to a JsonDataCallBack. A successful response calls onSuccess with
 * the payload, then onSuccess with the full response. A failed response goes to onFail first.
 */
package com.yw.benefit.netreq.load

import com.yw.benefit.netreq.callback.ResultObserver
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.utils.Utils
import io.reactivex.disposables.CompositeDisposable

class JsonDataObserver<T>(
        disposables: CompositeDisposable,
        back: JsonDataCallBack<T>,
        showHintToast: Boolean = true
) : ResultObserver<JsonData<T>, JsonDataCallBack<T>>(
        disposables, back, showHintToast
) {

    override fun onNext(data: JsonData<T>) {
        if (data.isSuccess) {
            // Unlike the fail path, the success state is reported only when showHintToast is true.
            if (showHintToast) callBack?.onCompleted(ResultState.STATE_SUCCESS)
            // A successful response with null data reaches neither onSuccess overload.
            data.data?.let {
                callBack?.onSuccess(it)
                callBack?.onSuccess(data)
            }
        } else {
            // A callback that handles the failure itself suppresses the default fail state and toast
            if (callBack?.onFail(data) != true) {
                callBack?.onCompleted(ResultState.STATE_FAIL)
                if (showHintToast) Utils.showLong(data.message)
            }
        }
    }
}
