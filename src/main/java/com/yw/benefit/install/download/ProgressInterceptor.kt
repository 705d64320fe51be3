/*
 * Wraps every response body in ProgressResponseBody so that reads report progress to the listener.
 * A response with a null body makes the !! throw.
 */
package com.yw.benefit.install.download

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor(progressListener: DownloadCallback) : Interceptor {
    private val listener: DownloadCallback

    init {
        listener = progressListener
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(originalResponse.body()!!, listener))
            .build()
    }
}
