/*
 * Headless fragment that asks for storage write permission and then opens the system package
 * installer for an APK file. requestInstall stores the file and starts the intent built by
 * createInstallIntent, and onActivityResult reuses that stored file. The fragment must be attached
 * before requestInstall runs, because the permission helper is built from its activity.
 */
package com.yw.benefit.install

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yw.benefit.base.LazyFragment
import java.io.File

class InstallApkFragment : LazyFragment() {
    /**
     * Created on first access, so activity!! is read only once the fragment is attached; reading
     * it earlier would throw.
     */
    private val rxPermissionLazy = lazy {
        RxPermissions(activity!!)
    }
    private var apkFile: File? = null

    /**
     * Returns 0 as the layout id, since InstallApkHelper adds this fragment without a container.
     */
    override fun getLayoutId() = 0

    override fun initView() {
    }

    override fun lazyLoad() {
    }

    fun requestInstall(file: File) {
        rxPermission
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    apkFile = file
                    startActivity(createInstallIntent(file,true))

                    Log.i("BBBBBBB","BBBBBBBlll:"+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))
                }
            }
    }

    private fun createInstallIntent(file: File, isNewTask: Boolean): Intent? {
        var uri: Uri? = null
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file)
        } else {
            val authority = Utils.getApp().packageName + ".provider"
            uri = FileProvider.getUriForFile(Utils.getApp(), authority, file)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        return if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("BBBBBBB","BBBBBBB----------:")
        // Installs only for request code 10000 with RESULT_OK and a file already stored by
        // requestInstall.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK && apkFile != null) {
                Log.i("BBBBBBB","BBBBBBB=========:")
                AppUtils.installApp(apkFile!!)
            }
        }
    }


    private val rxPermission: RxPermissions
        get() = rxPermissionLazy.value


    companion object {
        const val TAG = "InstallApkFragment"
    }
}
