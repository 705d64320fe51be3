package com.yw.benefit.base;

import com.yw.benefit.netreq.callback.ResultState;

/**
 *
 * 请求结果回调监听
 */
public interface ResultCallback {

    //请求结果回调
    void onResult(ResultState resultState, boolean isSuccess);
}
