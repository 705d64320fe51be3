/*
 * Signs a user in with a mobile number and an SMS code. The code button checks the number,
 * disables itself, signs the number plus a timestamp with Utils.CBCEncrypt and asks the presenter
 * for a code. onObjectB then either re-enables the button on null or starts a 60-second countdown
 * that re-enables it when it ends. Commit checks the number, the code and the agreement box, in
 * that order, before calling bindMobile2. onObject shows the returned message and runs a task when
 * the intent carries a taskId, and onObjectC closes the page.
 */
package com.yw.benefit.ui.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.yw.benefit.R
import com.yw.benefit.base.NBaseMVPActivity
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.presenter.CountDownHelper
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.TextLimitWatcher

/**
 * @desction: 登录页，手机号验证码登录
 */
class LoginActivity: NBaseMVPActivity<BenefitApiPresenter, ApiCallbacks.TokenListener>(),
    View.OnClickListener, ApiCallbacks.TokenListener, TextLimitWatcher.TextLimitListener {
    /**
     * Follows the agreement checkbox; commit refuses to bind while this is false.
     */
    var isProtocolChecked = false       //是否同意绑定协议
    /**
     * Null until the first countdown starts; onDestroy cancels it only if it was set.
     */
    private var countDownHelper: CountDownHelper? = null       //验证码计时器

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        presenter = BenefitApiPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        //设置黑色字体
        val window = window
        val decorView: View = window.decorView
        val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = CommonUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.login_statusBar).layoutParams = params

        //提交绑定
        findViewById<TextView>(R.id.login_commit).setOnClickListener(this)
        findViewById<ImageView>(R.id.login_back).setOnClickListener(this)
       //发送验证码
        findViewById<TextView>(R.id.login_user_vcode_get).setOnClickListener(this)
        findViewById<TextView>(R.id.login_user_protocol).setOnClickListener(this)
        // isProtocolChecked records the box state. The commit branch requires it before binding.
        findViewById<CheckBox>(R.id.login_check).setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            isProtocolChecked = isChecked
        })


        //设置手机号码
        val watcher = TextLimitWatcher(applicationContext, findViewById(R.id.login_user_phone), 0b1100111, 11, "不能超过11位~")
        // The watcher on the phone field is built with a limit of 11 and its over-length hint;
        // this activity is its listener, and onTextEdited does nothing.
        watcher.setTextListener(this)
        findViewById<EditText>(R.id.login_user_phone).addTextChangedListener(watcher)
    }

    /**
     * 开启计时器
     */
    fun startCountDown() {
        // 60000 ms in total with a tick every 1000 ms; a tick with 45300 ms left shows 45s,
        // because integer division drops the remainder.
        countDownHelper = CountDownHelper(60000, 1000, object : CountDownHelper.TickListener {
            override fun onTick2(time: Long) {
                val s: Long = time / 1000
                // 时间文字
                findViewById<TextView>(R.id.login_user_vcode_get).text = "发送验证码 " + "" + s + "s"
            }

            // Finishing enables the button the click disabled and restores its plain label.
            override fun onFinished() {
                // 按钮可用状态
                findViewById<TextView>(R.id.login_user_vcode_get).setEnabled(true)
                // 时间文字
                findViewById<TextView>(R.id.login_user_vcode_get).text = "发送验证码"
            }
        })
        countDownHelper!!.start()
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.login_back -> {
                finish()
            }
            R.id.login_commit -> {
                //提交验证码
                val mobile: String = findViewById<EditText>(R.id.login_user_phone).text.toString()
                val verifyCode: String = findViewById<EditText>(R.id.login_user_vcode).text.toString()
                // The checks run in order, and the first one that fails shows a toast and returns,
                // so an empty number is reported before any format error; bindMobile2 runs only
                // when all checks pass.
                if (mobile.isEmpty()) {
                    Utils.showLong("请输入手机号")
                    return
                }
                if (!RegexUtils.isMobileExact(mobile)) {
                    Utils.showLong("手机号格式不对")
                    return
                }
                if (verifyCode.isEmpty()) {
                    Utils.showLong("请输入验证码")
                    return
                }
                if (!isProtocolChecked) {
                    Utils.showLong("请先同意绑定协议")
                    return
                }
       
             
                presenter.bindMobile2(mobile, verifyCode, this)
            }
           R.id.login_user_vcode_get -> {
               val mobile: String = findViewById<EditText>(R.id.login_user_phone).getText().toString()
               if (mobile.isEmpty()) {
                   Utils.showLong("请输入手机号")
                   return
               }
               if (!RegexUtils.isMobileExact(mobile)) {
                   Utils.showLong("手机号格式不对")
                   return
               }
               //发送验证码
               val reqTimes: Long = System.currentTimeMillis()
               //点击发送验证码后禁用按钮
               findViewById<TextView>(R.id.login_user_vcode_get).setEnabled(false)
               // The signature covers the mobile string followed by the millisecond timestamp, and
               // the same reqTimes value goes with the request; the button stays disabled until
               // onObjectB or the countdown enables it again.
               val sign = Utils.CBCEncrypt(mobile + reqTimes, CommonUtil.AECKEY)
               presenter.loadCode(mobile, reqTimes, sign, this)
            }
          
            else -> {

            }
        }
    }

    /**
     * 释放倒计时
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownHelper != null) {
            countDownHelper!!.cancel()
        }
    }

    override fun onTextEdited(s: Editable?) {
    }

    /**
     * Expects the result to be a String message; a taskId extra of 0, or no extra at all, skips
     * the task, and otherwise the signature covers the task id, the user id and the timestamp.
     */
    override fun onObject(any: Any) {
        Utils.showLong(any as String)
        val reqTimes: Long = System.currentTimeMillis()
        val taskId: Long = intent.getLongExtra("taskId", 0L)
        if (taskId != 0L) {
            val sign = Utils.CBCEncrypt(taskId.toString() + CommonInfo.userId() + reqTimes, CommonUtil.AECKEY)
            showLoading()
            presenter.doMineTask(taskId, reqTimes, sign, this)
        }
    }

    override fun onObjectB(o: Any?) {
        // A null result enables the button again at once; any other value starts the countdown,
        // which keeps the button disabled until it ends.
        if (o == null) {
            findViewById<TextView>(R.id.login_user_vcode_get).setEnabled(true)
            return
        } else {
            startCountDown()
        }
    }

    override fun onObjectC(any: Any) {
        // Any result closes the page.
        finish()
    }
}
