/*
 * Activity counterpart of MVPFragment: it owns a presenter, an optional LoadSir layer and a
 * loading dialog, and funnels each request result through onResult into onStateChanged. It
 * registers with EventBus in onCreate and unregisters in onDestroy; in between, an ADLoadingEvent
 * closes the loading dialog. The presenter is lateinit, so a subclass must assign it before
 * onDestroy runs, because onDestroy calls clearDisposables on it. Empty initData, initView and a
 * layout id of 0 are the defaults supplied for YXBaseActivity.
 */
package com.yw.benefit.base

import android.os.Bundle
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yw.benefit.dialog.LoadingDialog
import com.yw.benefit.entity.event.CommonEvent
import com.yw.benefit.netreq.callback.NoNetCallBack
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.utils.CommonUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class NBaseMVPActivity<P:BaseDisposableHolder,V:ResultCallback>:YXBaseActivity(),ResultCallback {
    lateinit var presenter: P

    protected var pageNum: Int = 1

    private var loadService: LoadService<Any>? = null
    protected fun bindLoadSir(view: View) {
        loadService = LoadSir.getDefault().register(view, object : Callback.OnReloadListener {
            override fun onReload(v: View) {
                onReload2()
            }

        })
    }

    open fun onReload2(){

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate and unregistration after super.onDestroy, so
        // the subscription spans the whole base lifecycle.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Goes through dismissLoading, so the dialog stays up while CommonUtil.reqVideoAdFlag is set.
     */
    @Subscribe
    fun aDLoadingEvent(arcConverEvent: CommonEvent.ADLoadingEvent){
        dismissLoading()
    }
    /**
     * Created on the first showLoading call and reused afterwards; dismissLoading and onResult do
     * nothing while it is null.
     */
    private var loadingDialog:LoadingDialog?=null
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        presenter.clearDisposables()
    }

    open fun getRefreshLayout():RefreshLayout?{
        return null
    }
    open fun showLoading(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        // No dialog is shown once the activity is finishing, and none while CommonUtil reports a
        // reward video preload.
        if (!isFinishing){
            if (loadingDialog?.isShowing != true&&!CommonUtil.isPreLoadRewardVideoFlag()) {
                loadingDialog?.dismissDelayed()
                loadingDialog?.show()
            }
        }
    }

    open fun dismissLoading(){

        if (!CommonUtil.reqVideoAdFlag){
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun onResult(state: ResultState, updateLoadService:Boolean) {
        // Applies the same rule as dismissLoading, inline.
        if (!CommonUtil.reqVideoAdFlag&&loadingDialog?.isShowing==true) {
            loadingDialog?.dismiss()
        }
        if (getRefreshLayout() != null) {
            getRefreshLayout()!!.finishRefresh()
            getRefreshLayout()!!.finishLoadMore()
        }

        var loadSever = loadService
        // Example: onResult(STATE_NO_NET, true) after bindLoadSir shows NoNetCallBack. The same
        // call with false, or before any bindLoadSir, only dismisses the dialog, ends the refresh
        // and calls onStateChanged.
        if (updateLoadService&&loadSever != null) {
            when (state) {
                ResultState.STATE_SUCCESS -> {
                    loadService?.showSuccess()
                }
                ResultState.STATE_NO_NET -> {
                    loadService?.showCallback(NoNetCallBack::class.java)
                }
                else->{

                }
            }
        }

        onStateChanged(state)

    }
    open fun onStateChanged(state: ResultState){

    }

    /**
     * Empty defaults, so subclasses override only the hooks they use.
     */
    override fun initData(bundle: Bundle?) {
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return 0
    }

}
