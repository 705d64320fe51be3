/*
 * Downloads a file over Retrofit and OkHttp and reports start, progress, completion and errors to
 * one DownloadCallback. The same callback goes to the ProgressInterceptor on the lazily built
 * client, so reading the response stream while writing it to disk drives the progress updates.
 * Each download runs the request and the disk write on the io scheduler and delivers results on
 * the main thread. It also hands its Disposable to the caller's CompositeDisposable, so the caller
 * can cancel it.
 */
package com.yw.benefit.install.download

import android.content.Context
import com.blankj.utilcode.util.FileIOUtils
import com.yw.benefit.netreq.RetrofitManagerUtil
import com.yw.benefit.utils.FileUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * Retrofit + OkHttp + RxJava 组合下载
 *
 */
class DownloadManager(listener: DownloadCallback) {
    val listener: DownloadCallback

    /**
     * Built on first use of retrofit. Every response through it gets its body wrapped for progress
     * reporting, with 10-second connect and read timeouts.
     */
    private val okHttpClientLazy = lazy {
        OkHttpClient.Builder()
            .addInterceptor(ProgressInterceptor(listener))
            .retryOnConnectionFailure(true)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    private val retrofitLazy =lazy{
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .baseUrl(RetrofitManagerUtil.baseUrl)
            .build()
    }

    private val retrofit: Retrofit
        get() = retrofitLazy.value

    private val okHttpClient: OkHttpClient
        get() = okHttpClientLazy.value

    init {
        this.listener = listener
    }

    fun downloadFile(
        url: String, saveDir: String,
        disposable: CompositeDisposable
    ) {
        listener.onStart()
        // The file name is the text after the last slash, so "a/b/app.apk" saves as
        // saveDir/app.apk. A URL with no slash gives lastIndexOf -1 and uses the whole string.
        val dest = url.substring(url.lastIndexOf("/") + 1)
        val file = File(saveDir, dest)
        // subscribeOn puts both the request and the doOnNext write on the io thread, so the write
        // finishes before the main-thread callbacks run. listener.onStart has already run on the
        // caller's thread.
        retrofit.create<DownloadApi>(DownloadApi::class.java)
            .download(url)
            .subscribeOn(Schedulers.io())
            .map(ByteStreamMapper)
            .doOnNext(FileSaver(file))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<InputStream> {
                    @Throws(Exception::class)
                    public override fun accept(inputStream: InputStream) {
                        listener.onComplete(file.absolutePath)
                    }
                },
                object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    public override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        // A throwable without a message is reported as an empty string.
                        listener.onError(throwable.message ?: "")
                    }
                },
                object : Action {
                    // This Action is the completion callback of subscribe, so after a successful
                    // download listener.onCancel runs right after listener.onComplete.
                    @Throws(Exception::class)
                    override fun run() {
                        listener.onCancel()
                    }
                },
                DisposableCollector(disposable)
            )
    }


    fun downloadFileWithType(
        context: Context, url: String, saveDir: String,saveDirType:String,
        disposable: CompositeDisposable
    ) {
        listener.onStart()
        val dest = url.substring(url.lastIndexOf("/") + 1)

        // The reported path is saveDir itself, not a file inside it. Where the bytes land is
        // decided by FileUtils.writePlayAreaFile from saveDirType.
        val file = File(saveDir)
        retrofit.create<DownloadApi>(DownloadApi::class.java)
            .download(url)
            .subscribeOn(Schedulers.io())
            .map(ByteStreamMapper2)
            .doOnNext(PlayAreaFileWriter(context,saveDirType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<InputStream> {
                    @Throws(Exception::class)
                    public override fun accept(inputStream: InputStream) {
                        listener.onComplete(file.absolutePath)
                    }
                },
                object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    public override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        listener.onError(throwable.message ?: "")
                    }
                },
                object : Action {
                    @Throws(Exception::class)
                    override fun run() {
                        listener.onCancel()
                    }
                },
                DisposableCollector2(disposable)
            )
    }

    private object ByteStreamMapper : io.reactivex.functions.Function<ResponseBody, InputStream> {

        /**
         * byteStream reads lazily from the progress-wrapped body, so no bytes move until the
         * doOnNext writer consumes the stream.
         */
        override fun apply(t: ResponseBody): InputStream {
            return toStream(t)
        }

        @Throws(Exception::class)
        fun toStream(body: ResponseBody): InputStream {
            return body.byteStream()
        }
    }

    private class FileSaver(private val file: File) : Consumer<InputStream> {
        @Throws(Exception::class)
        public override fun accept(inputStream: InputStream) {
            writeToFile(inputStream)
        }

        @Throws(IOException::class)
        fun writeToFile(inputStream: InputStream) {
            FileIOUtils.writeFileFromIS(file, inputStream)
        }
    }

    /**
     * Receives the Disposable at subscribe time and adds it to the caller's set, so disposing that
     * set cancels the download.
     */
    private class DisposableCollector(private val disposable: CompositeDisposable) : Consumer<Disposable> {
        @Throws(Exception::class)
        public override fun accept(t: Disposable) {
            addDisposable(t)
        }

        fun addDisposable(t: Disposable) {
            disposable.add(t)
        }
    }


    private object ByteStreamMapper2 : io.reactivex.functions.Function<ResponseBody, InputStream> {

        override fun apply(t: ResponseBody): InputStream {
            return toStream(t)
        }

        @Throws(Exception::class)
        fun toStream(body: ResponseBody): InputStream {
            return body.byteStream()
        }
    }

    /**
     * Hands the whole stream to FileUtils.writePlayAreaFile with the context and saveDirType given
     * to downloadFileWithType.
     */
    private class PlayAreaFileWriter(private val context: Context,private val saveDirType: String) : Consumer<InputStream> {
        @Throws(Exception::class)
        public override fun accept(inputStream: InputStream) {
            writePlayAreaFile(inputStream)
        }

        @Throws(IOException::class)
        fun writePlayAreaFile(inputStream: InputStream) {
            FileUtils.writePlayAreaFile(context,inputStream,saveDirType)
        }
    }

    private class DisposableCollector2(private val disposable: CompositeDisposable) : Consumer<Disposable> {
        @Throws(Exception::class)
        public override fun accept(t: Disposable) {
            addDisposable(t)
        }

        fun addDisposable(t: Disposable) {
            disposable.add(t)
        }
    }
}
