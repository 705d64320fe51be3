/*
 * Adds presenter ownership, a LoadSir state layer and a loading dialog on top of LazyFragment.
 * Results arrive through onResult, which closes the dialog, ends any refresh, switches the LoadSir
 * layer when asked, and then calls onStateChanged. The LoadSir layer exists only after bindLoadSir
 * or showNetworkError has registered a view; until then onResult leaves it alone. onDestroy resets
 * pageNum and clears the presenter's disposables.
 */
package com.yw.benefit.base

import android.util.Log
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yw.benefit.dialog.LoadingDialog
import com.yw.benefit.netreq.callback.NoNetCallBack
import com.yw.benefit.netreq.callback.ResultState
import com.yw.benefit.utils.CommonUtil

abstract class MVPFragment<P:BaseDisposableHolder,V:ResultCallback>:LazyFragment(),ResultCallback {
    protected var presenter: P? = null
    protected var pageNum: Int = 1

    private var loadService: LoadService<Any>? = null
    protected fun bindLoadSir(view: View) {
        loadService = LoadSir.getDefault().register(view, object : Callback.OnReloadListener {
            override fun onReload(v: View) {
                onReload3()
            }

        })
    }
    open fun onReload3(){

    }
    protected fun showNetworkError(view: View) {
        // Registers on first use, so a page that never called bindLoadSir can still show the
        // no-network layer.
        if (loadService == null) bindLoadSir(view)
        loadService?.showCallback(NoNetCallBack::class.java)
    }
    override fun onDestroy() {
        super.onDestroy()
        pageNum = 1
        presenter?.clearDisposables()
    }

    /**
     * Built on first access with requireContext(), so the first touch, including the one in
     * onResult, must happen while the fragment is attached.
     */
    val loading by lazy { LoadingDialog(requireContext()) }

    open fun showLoading(){
        loading.setCanceledOnTouchOutside(false)
        loading.setCancelable(false)
        // The dialog is not shown again while it is already visible, or while CommonUtil reports a
        // reward video preload.
        if (!loading.isShowing&&!CommonUtil.isPreLoadRewardVideoFlag()) {
            loading.dismissDelayed()
            loading.show()
        }
    }

    open fun dismissLoading(){
        // The dialog is kept open while CommonUtil.reqVideoAdFlag is set.
        if (!CommonUtil.reqVideoAdFlag&&loading.isShowing) {
            loading.dismiss()
        }
    }

    /** The page's refresh layout, if it has one; every result ends its refresh and load more, as in NBaseMVPActivity. */
    open fun getRefreshLayout(): RefreshLayout? {
        return null
    }

    override fun onResult(state: ResultState, updateLoadService:Boolean) {
        Log.i("DDDD","DDD::stateggg::"+state)
        if (!CommonUtil.reqVideoAdFlag&&loading.isShowing) {
            loading.dismiss()
        }
        getRefreshLayout()?.apply {
            finishRefresh()
            finishLoadMore()
        }
        // Only success and no-network change the layer; any other state leaves it showing whatever
        // it had.
        if (updateLoadService&&loadService != null) {
            when (state) {
                ResultState.STATE_SUCCESS->loadService?.showSuccess()
                ResultState.STATE_NO_NET-> loadService?.showCallback(NoNetCallBack::class.java)
                else->{

                }
            }
        }
        onStateChanged(state)
    }
    open fun onStateChanged(state: ResultState){

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
