/*
 * Defers a fragment's view and data setup until it is visible, and runs that setup at most once
 * per instance. onCreateView inflates the layout once and caches it. onViewCreated and
 * setUserVisibleHint both read the shared isVisibleToUser and isDataInit flags, so whichever first
 * sees a visible fragment that has a view calls initView, then lazyLoad, then sets isDataInit.
 * onHiddenChanged, setUserVisibleHint and onPause report visibility changes to subclasses through
 * onVisible and onInvisible.
 */
package com.yw.benefit.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 懒加载问题
 * 尽管 onCreateView 不一定成功执行，但是我们还是要保证视图和数据的初始化一定只有一次，
 * 所以这里需要一个flag标志位 isDataInit ,用于标识初始化的状态。
 * 不需要做懒加载的页面（shouldLazyLoad() 返回 false），会在 onViewCreated 中直接把 isVisibleToUser 设为 true
 */
abstract class LazyFragment : Fragment() {
    /**
     * Kept across view recreation so the same inflated tree is returned each time; onDestroyView
     * detaches it from its parent.
     */
    private var rootView: View? = null
    private var isVisibleToUser = false
    /**
     * Set once setup has run and never cleared, so a recreated view reuses rootView without
     * calling initView again.
     */
    private var isDataInit = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A layout id of 0 means no view: initView runs once here and null is returned, so
        // onViewCreated is not called and lazyLoad does not run from onViewCreated or
        // setUserVisibleHint.
        if (getLayoutId() == 0) {
            Log.i("PSFDDDDD", "VVV:isInit:$isDataInit")
            if (!isDataInit) {
                initView()
                isDataInit = true
            }

            return null
        } else {
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false)
            }
            return rootView
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With shouldLazyLoad false (the default), setup runs as soon as the view exists. With
        // true, setup waits for setUserVisibleHint(true), which may arrive before the view and is
        // then picked up here.
        if (!shouldLazyLoad()) {
            isVisibleToUser = true
        }
        Log.i("PSFDDDDD", "VVV:isInit:$isDataInit  VVV:isVisibleToUser:$isVisibleToUser")
        if (isVisibleToUser&&!isDataInit) {
            initView()
            lazyLoad()
            isDataInit = true
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            isVisibleToUser = false
            onInvisible()
        } else {
            isVisibleToUser = true
            onVisible()
        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Before the view exists only the flag is stored; onViewCreated acts on it later.
        if (view != null) {
            Log.i("PSFDDDDD", "VVV:===isInit:$isDataInit  VVV:isVisibleToUser:$isVisibleToUser")
            if (this.isVisibleToUser) {
                if (!isDataInit) {
                    initView()
                    lazyLoad()
                    isDataInit = true
                }
                onVisible()
            } else {
                onInvisible()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // A View that still has a parent cannot be added again, so removing the cached root lets
        // onCreateView hand it to a new container.
        rootView?.let {
            val parent = rootView!!.parent as ViewGroup?
            parent?.removeView(rootView)
        }
    }

    open fun shouldLazyLoad(): Boolean {
        return false
    }

    abstract fun lazyLoad()

    open fun onVisible() {}

    open fun onInvisible() {}
    override fun onResume() {
        super.onResume()

        Log.i("PSFDDDDD", "VVV===:isVisibleToUser:$isVisibleToUser")
        if (isVisibleToUser){
        }
    }
    override fun onPause() {
        super.onPause()
        if (isVisibleToUser) {
            onInvisible()
        }
    }
}
