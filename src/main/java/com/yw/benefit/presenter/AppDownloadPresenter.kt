package com.yw.benefit.presenter

import com.yw.benefit.install.download.DownloadCallback
import com.yw.benefit.install.download.DownloadManager
import com.yw.benefit.callbacks.ApiCallbacks.TaskListener

class AppDownloadPresenter : BenefitApiPresenter() {
    private var downloading = false

    fun startDownload(appUrl: String, view: TaskListener) {
        // Ignore new requests while a download is running
        if (downloading) return
        // Only onStart sets the flag, so the guard above takes effect only once the manager
        // reports that the download has begun.
        val manager = DownloadManager(object : DownloadCallback {
            override fun onStart() {
                downloading = true
            }

            // Progress, completion and errors go straight to the view; completion, errors and
            // onCancel clear the flag.
            override fun onProgress(progress: Int) {
                view.onErrorE(progress)
            }

            override fun onComplete(savePath: String) {
                downloading = false
                view.onString(savePath)
            }

            override fun onError(message: String) {
                downloading = false
                view.onStringB(message)
            }

            override fun onCancel() {
                downloading = false
            }
        })
        manager.downloadFile(appUrl, AppPaths.getApkDir(), disposables)
    }
}
