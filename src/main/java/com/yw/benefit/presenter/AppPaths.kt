/*
 * Computes, once when the companion loads, an apk folder path under a YouWa directory on external
 * storage.
 */
package com.yw.benefit.presenter

import android.os.Environment

class AppPaths {
    companion object {
        /** 主数据目录 */
        private val appRootDir =
            "${Environment.getExternalStorageDirectory().absoluteFile.absolutePath}/YouWa"

        /** APK目录 */
        private val apkDir = "$appRootDir/apk"

        fun getApkDir() = apkDir
    }
}
