/*
 * Retrofit interface that fetches whatever URL it is given as a raw body. @Streaming keeps
 * Retrofit from buffering the whole file in memory, so the caller reads the stream and must close
 * it.
 */
package com.yw.benefit.install.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(
            @Url String url
    );

}
