/*
 * Response body that passes length and type through and counts bytes as they are read, posting a
 * percentage to the main thread for the DownloadCallback.
 */
package com.yw.benefit.install.download

import android.os.Handler
import android.os.Looper
import android.os.Message
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source
import java.io.IOException

class ProgressResponseBody : ResponseBody {
    private var responseBody: ResponseBody
    private val progressListener: DownloadCallback
    private var bufferedSource: BufferedSource? = null
    var progressHandler: ProgressHandler
        private set

    constructor(responseBody: ResponseBody, progressListener: DownloadCallback) {
        this.responseBody = responseBody
        this.progressListener = progressListener
        progressHandler = ProgressHandler(progressListener)
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    /**
     * The wrapped source is built once and cached, so every caller shares one running byte count.
     */
    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapWithProgress(responseBody.source()))
        }
        return bufferedSource!!
    }

    private fun wrapWithProgress(source: Source): Source {
        return object : ForwardingSource(source) {
            private var bytesRead: Long = 0
            @Throws(IOException::class)
            public override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesCount = super.read(sink, byteCount)
                // End of stream returns -1, which adds nothing to the total.
                bytesRead += if (bytesCount == -1L) 0L else bytesCount
                val totalLength = contentLength()
                // An unknown (-1) or zero length skips reporting. For example, 512 of 2048 bytes
                // gives 512 * 100 / 2048 = 25, with the multiply kept in Long. A message goes out
                // on every read, so the same percent can repeat.
                if (totalLength > 0) {
                    val progress = (bytesRead * 100 / totalLength).toInt()
                    progressHandler.sendEmptyMessage(progress)
                }
                return bytesCount
            }
        }
    }

    /**
     * Bound to the main looper, so onProgress runs on the main thread with the percent carried in
     * msg.what.
     */
    class ProgressHandler(private val listener: DownloadCallback) : Handler(Looper.getMainLooper()) {
        public override fun handleMessage(msg: Message) {
            listener.onProgress(msg.what)
        }
    }
}
