/*
 * Downloads a play-area JSON file each time the service is started, parses it into PlayAreaInfo
 * entries and stores them, re-serialized with Gson, through CommonInfo.savePlayAreaJson.
 * onStartCommand calls downloadPlayAreaJson, which passes the URL and a target path under filesDir
 * to downloadFile. DownloadManager then drives a DownloadCallback whose callbacks set and clear
 * the downloading flag. While that flag is set, further downloadFile calls return at once, so
 * repeated starts do not begin overlapping downloads.
 */
package com.yw.benefit.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.yw.benefit.entity.common.PlayAreaInfo
import com.yw.benefit.entity.common.PlayAreaInfo.AreaInfo
import com.yw.benefit.install.download.DownloadCallback
import com.yw.benefit.install.download.DownloadManager
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.FileUtils

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileInputStream

import org.json.JSONObject

class OpencvService : Service() {

    companion object {

        private const val STATE_START = 1
        private const val STATE_STOP = 2

    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        downloadPlayAreaJson()
        // The default Service result decides whether the system restarts this service after
        // killing it.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Both callbacks are empty, so the only result is what onComplete saves through CommonInfo. A
     * NullPointerException while building the URL or path is logged and the download is skipped.
     */
    private fun downloadPlayAreaJson() {
        try {
            val areaUrl = CommonUtil.getPlayAreaJsonUrl()
            val areaJsonPath = filesDir.absolutePath + "/" + CommonUtil.getPlayAreaJsonFileName()
            downloadFile(
                this.applicationContext,
                areaUrl,
                areaJsonPath,
                "area",
                {}) {}

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    /**
     * Set in onStart and cleared in onComplete, onError and onCancel; while true, downloadFile
     * ignores new requests.
     */
    private var downloading = false
    fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
    }

    /**
     * Collects the download's subscriptions, which DownloadManager receives below.
     */
    private val disposables = CompositeDisposable()

    fun downloadFile(
        context: Context,
        appUrl: String,
        saveDir: String,
        pathType: String,
        onDownloadFinish: (path: String) -> Unit,
        onDownloadFail: () -> Unit
    ) {

        if (downloading) {
            return
        }

        val downloadHandler = DownloadManager(object : DownloadCallback {
            override fun onStart() {
                setDownloading(true)
            }

            override fun onProgress(progress: Int) {

            }

            // The whole file is read into memory and decoded as UTF-8, the default charset of
            // Kotlin's String(ByteArray). The flag is cleared before parsing, so a new download
            // may start while this one is still being saved.
            override fun onComplete(savePath: String) {
                val inputStream = FileInputStream(File(savePath))
                val bytes = FileUtils.readInputStream(inputStream)
                val response = String(bytes)

                setDownloading(false)
                CommonInfo.savePlayAreaJson(
                    CommonUtil.gson.toJson(parsePlayAreaJson(response))
                )

                onDownloadFinish(savePath)
            }

            override fun onError(message: String) {
                setDownloading(false)
                onDownloadFail()
            }

            override fun onCancel() {
                setDownloading(false)
            }
        })

        downloadHandler.downloadFileWithType(
            context,
            appUrl,
            saveDir,
            pathType,
            disposables
        )
    }

    /**
     * Expects {"channels":[names], "servers":{name:[strings]}}. For example, channels ["A","B"]
     * and servers {"A":["s1","s2"],"B":["s3"]} give entry 0 "A" with answers (0, parent 0, "s1")
     * and (1, parent 0, "s2"), then entry 1 "B" with answer (0, parent 1, "s3"). Any JSON error
     * ends parsing: the entries already added are kept and the rest are dropped. Malformed input
     * therefore yields an empty list.
     */
    private fun parsePlayAreaJson(response: String): ArrayList<PlayAreaInfo> {
        val allArea = ArrayList<PlayAreaInfo>()
        try {

            val root = JSONObject(response)

            val channelNames = root.getJSONArray("channels")
            // Holds the last index, which is -1 for an empty array, so the loop is skipped.
            // Otherwise the loop breaks right after processing that index, which is the same as
            // iterating 0..last.
            val jsonTopLen: Int = channelNames.length() - 1
            if (jsonTopLen >= 0) {
                var i = 0
                while (true) {
                    val channelName: String = channelNames.getString(i)
                    val serversByChannel = root.getJSONObject("servers")
                    val info = PlayAreaInfo()
                    info.id = i
                    info.question = channelName
                    /* 取得Server JSONArray */
                    val channelServers = serversByChannel.getJSONArray(channelName)
                    val areaAnswers = ArrayList<AreaInfo>()
                    val jsonLen: Int = channelServers.length() - 1
                    if (jsonLen >= 0) {
                        var j = 0
                        while (true) {
                            val item: String = channelServers.getString(j)
                            val ansInfo = AreaInfo()
                            ansInfo.id = j
                            ansInfo.parentId = i
                            ansInfo.content = item
                            areaAnswers.add(ansInfo)
                            if (j == jsonLen) break
                            j++
                        }
                    }
                    info.answers = areaAnswers
                    allArea.add(info)
                    if (i == jsonTopLen) break
                    i++
                }
            }
        } catch (e: Exception) {
        }
        return allArea
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("TDReceiver:", "onDestroy off")
    }
}
