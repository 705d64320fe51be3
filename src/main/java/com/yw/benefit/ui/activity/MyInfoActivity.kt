/*
 * Shows the signed-in user's profile and lets the user change the avatar and bind WeChat or a
 * phone number. Each onResume asks the presenter to load the user, and onUser fills the views and
 * stores a serialized copy through CommonInfo. All taps go through one onClick. An avatar tap
 * leads through a permission check, an option dialog and PictureSelector to onActivityResult,
 * which shrinks, Base64-encodes and uploads the image. A WeChat tap leads through ShareSDK
 * authorization to shareListener, which sends a signed bind request, and the listener's onObject
 * and onObjectB callbacks hide the loading indicator and reload the user.
 */
package com.yw.benefit.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.dialog.OptionDialog
import com.yw.benefit.entity.common.User
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.DialogHelper
import com.yw.benefit.R
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils
import id.zelory.compressor.Compressor
import java.io.File

/**
 * The Disposable returned by the RxPermissions subscribe in onClick is discarded, which is what
 * this suppression covers.
 */
@SuppressLint("CheckResult")
class MyInfoActivity : NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.UserListener>(), View.OnClickListener, ApiCallbacks.UserListener {
    override fun getLayoutId(): Int =
        R.layout.activity_my_info

    /**
     * Lazy, so the RxPermissions instance is created on the first avatar tap, once the activity
     * exists.
     */
    private val rxPermission by lazy { RxPermissions(this) }

    override fun initView() {
        // Every presenter call below, including the one in onResume, needs this assignment to have
        // happened first.
        presenter = BenefitApiPresenter()

    }

    override fun initData(savedInstanceState: Bundle?) {

        val window = this@MyInfoActivity.window
        val decorView = window.decorView
        // Assigning instead of OR-ing replaces any other system UI flags already set on the decor
        // view.
        val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The spacer view is sized to the status bar height, so the content below it does not sit
        // under the status bar.
        layoutParams.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.user_info_statusBar).layoutParams = layoutParams

        // All six views share this activity's onClick, which tells them apart by id.
        findViewById<ImageView>(R.id.user_info_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.user_info_avatar).setOnClickListener(this)
        findViewById<TextView>(R.id.user_info_wx).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.user_info_about).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.my_info_user_phone).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.user_info_logout).setOnClickListener(this)

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means that returning from LoginActivity or SettingActivity
        // shows the current data.
        refreshUserInfo()
    }

    fun refreshUserInfo() {
        presenter.loadUserInfo(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.my_info_user_phone -> {
                // If the stored user already has a phone, the tap does nothing; otherwise,
                // including when no user is stored, LoginActivity opens.
                if (CommonInfo.getUser() != null) {
                    if (CommonInfo.getUser()!!.phone.isNotEmpty()) {
                        return
                    }
                }
                // Forwards the "taskBPId" extra under the key "taskId", or 0 when this activity
                // was started without it.
                val taskId = intent.getLongExtra("taskBPId", 0L)
                val loginIntent = Intent(this, LoginActivity::class.java)
                loginIntent.putExtra("taskId", taskId)
                this.startActivity(loginIntent)

            }
            R.id.user_info_back -> {
                finish()
            }

            R.id.user_info_wx -> {
                // Works like the phone case: an existing wxOpenid ends the tap, and otherwise
                // WeChat authorization starts.
                if (CommonInfo.getUser() != null) {
                    if (CommonInfo.getUser()!!.wxOpenid.isNotEmpty()) {
                        return
                    }
                }
                //微信绑定
                val wechat = ShareSDK.getPlatform(Wechat.NAME)
                // The listener is attached before showUser, so the authorization result reaches
                // shareListener.
                wechat.platformActionListener = shareListener
                wechat.showUser(null)
            }
            R.id.user_info_avatar -> {

                val hasCamera = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) === PackageManager.PERMISSION_GRANTED)
                val hasWriteStorage = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) === PackageManager.PERMISSION_GRANTED)
                val hasReadStorage = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) === PackageManager.PERMISSION_GRANTED)
                // RxPermissions is asked only when at least one of the three permissions is
                // missing; granted is true only when all are granted, and a denial shows nothing.
                if (!hasCamera || !hasReadStorage || !hasWriteStorage) {
                    rxPermission
                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { granted ->
                                if (granted) {
                                    avatarSelectDialog.show()
                                }
                            }
                } else {
                    avatarSelectDialog.show()
                }
            }
            R.id.user_info_about -> {
                startActivity(Intent(this, SettingActivity::class.java))
            }
            R.id.user_info_logout -> {

                // Both callbacks dismiss the dialog they receive, and only the second shows a
                // toast.
                DialogHelper.showConfirmDialog(0, "取消", "确定", "提示", "是否注销账号？", this@MyInfoActivity, resources, {
                    it.dismiss()
                }, {
                    it.dismiss()
                    Utils.showLong("账号已注销")
                })

            }
        }
    }

    /**
     * Built once and reused. Option 0 opens the camera with request code 909, and option 1 opens
     * the gallery with code 188; both crop to a 1:1 square with a circular mask and compress, and
     * onActivityResult accepts both codes.
     */
    private val avatarSelectDialog: OptionDialog by lazy {
        OptionDialog.Builder(this@MyInfoActivity)
                .setItems(arrayOf("拍照", "从相册获取"))
                .setListener(object : OptionDialog.OnOptionClickListener {
                    override fun onOptionClick(dialog: OptionDialog?, which: Int) {
                        when (which) {
                            0 -> {
                                PictureSelector.create(this@MyInfoActivity)
                                        .openCamera(PictureMimeType.ofImage())
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .circleDimmedLayer(true)
                                        .compress(true)
                                        .forResult(909)
                            }
                            1 -> {
                                PictureSelector.create(this@MyInfoActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .isCamera(true)
                                        .enableCrop(true)
                                        .imageSpanCount(3)
                                        .withAspectRatio(1, 1)
                                        .previewImage(true)
                                        .circleDimmedLayer(true)
                                        .selectionMode(1)
                                        .compress(true)
                                        .forResult(188)
                            }
                        }
                    }

                })
                .build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, and any cancelled or failed result, is ignored, so no loading
        // indicator is shown.
        if ((requestCode == 188 || requestCode == 909) && resultCode == Activity.RESULT_OK) {
            showLoading()
            var path = ""
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (selectList.isNotEmpty()) {
                val avator = selectList[0]
                // Uses the first entry only, preferring the cropped path, then the compressed
                // path, then the original path.
                path = if (avator.isCut) {
                    avator.cutPath
                } else if (avator.isCompressed) {
                    avator.compressPath
                } else {
                    avator.path
                }
            }

            val file = File(path)
            val compressedImage = Compressor(this)
            // Both bounds come from the window height; on a 1920 px tall window the image is
            // limited to 160 by 160 px.
            compressedImage.setMaxWidth(Utils.getWindowHeight(this) / 12)
            compressedImage.setMaxHeight(Utils.getWindowHeight(this) / 12)
            compressedImage.setCompressFormat(Bitmap.CompressFormat.PNG)
            compressedImage.setQuality(40)
            // Compression runs on the calling main thread, before the upload starts.
            val resuletFile = compressedImage.compressToFile(file)
            // Takes everything after the first dot of the file name; for "img.png", indexOf gives
            // 3 and the result is "png".
            val prefix = resuletFile.name.substring(resuletFile.name.indexOf(".") + 1, resuletFile.name.length)
            val avatorData = ImageDisplay.imageToBase64(resuletFile.absolutePath)
            // Sends the Base64 text and its extension with an empty first argument; the loading
            // indicator shown above stays visible until a listener callback dismisses it.
            presenter.updateUserInfo("", avatorData, prefix, this)
        }


    }

    /**
     * onCancel and onError are empty, and that is enough, because showLoading is called only
     * inside onComplete.
     */
    private val shareListener = object : PlatformActionListener {
        override fun onCancel(platform: Platform?, action: Int) {

        }

        override fun onComplete(platform: Platform?, action: Int, req: HashMap<String, Any>?) {
            Log.i("YOUYATAG-platDB", "DDD:onComplete:")

            // The !! throws if ShareSDK passes a null platform; db holds the account that was just
            // authorized.
            val platDB = platform!!.db
            // The rest runs on the main thread because it shows the loading indicator and calls
            // the presenter.
            this@MyInfoActivity.runOnUiThread {
                val taskID = intent.getLongExtra("taskWId", 0)

                val reqTime = System.currentTimeMillis()
                val devID = Utils.getDeviceId(this@MyInfoActivity)
                val devMd5 = CommonUtil.string2MD5(devID)
                val platUserId = platDB.userId
                // The same timestamp is passed to loadMineBindWx as reqTime and built into the signed
                // string, so both values always match.
                var localUserId = CommonInfo.userId()
                // sign = CBC(md5(deviceId) + wechat user id + request time + local user id)
                var tmp = devMd5 + platUserId + reqTime + localUserId
                // The joined string is encrypted with CommonUtil.AECKEY, and the result is sent as
                // the request's signature.
                tmp = Utils.CBCEncrypt(tmp, CommonUtil.AECKEY)
                showLoading()

                // The WeChat user id sent here is the same value that went into the signed string.
                presenter.loadMineBindWx(platDB.userId, reqTime, tmp, this@MyInfoActivity)

            }
        }

        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        }

    }

    /**
     * Fills the profile views from the freshly loaded user.
     */
    override fun onUser(user: User) {
        findViewById<TextView>(R.id.user_info_nickname).text = user.nickname
        findViewById<TextView>(R.id.user_info_userID).text = user.id.toString()
        ImageDisplay.display(findViewById<ImageView>(R.id.user_info_avatar), user.useHeader, 32, R.drawable.icon_yw_avatar_default)

        if (user.wxOpenid.isEmpty()) {
            findViewById<TextView>(R.id.user_info_wx).text = "未绑定"
            findViewById<TextView>(R.id.user_info_wx).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_m_indicate, 0)
        } else {
            // A disabled TextView no longer receives clicks, so a bound WeChat account cannot
            // start authorization again.
            findViewById<TextView>(R.id.user_info_wx).isEnabled = false
            findViewById<TextView>(R.id.user_info_wx).text = "已绑定"
            findViewById<TextView>(R.id.user_info_wx).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        if (user.phone.isEmpty()) {
            findViewById<TextView>(R.id.user_info_phone).text = "未绑定"
            findViewById<TextView>(R.id.user_info_phone).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_m_indicate, 0)
        } else {
            // Only the inner TextView is disabled, while the click listener is on the
            // my_info_user_phone frame, so onClick's early return is what blocks a second phone
            // binding.
            findViewById<TextView>(R.id.user_info_phone).isEnabled = false
            findViewById<TextView>(R.id.user_info_phone).text = user.phone
            findViewById<TextView>(R.id.user_info_phone).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // Stores the fresh user through CommonInfo as a string, after the views have been updated.
        CommonInfo.saveUserCont(CommonUtil.entity2String(user))

    }


    /**
     * A null result only hides the loading indicator, with no reload and no toast.
     */
    override fun onObject(any: Any?) {
        dismissLoading()
        if (any != null) {
            refreshUserInfo()
            Utils.showLong("更新成功")
        }
    }

    /**
     * Reloads the user whatever the payload is, after hiding the loading indicator.
     */
    override fun onObjectB(any: Any) {
        dismissLoading()
        refreshUserInfo()
    }
}
