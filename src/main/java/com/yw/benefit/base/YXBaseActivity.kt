/*
 * Gives every screen one fixed startup sequence in onCreate, so a subclass supplies only a layout
 * id and the hooks it needs.
 */
package com.yw.benefit.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen: sets the layout from getLayoutId(), then runs initPresenter, initView and
 * initData(savedInstanceState) in that order.
 */
abstract class YXBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips setContentView, leaving a hook to set the content.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        initPresenter()
        initView()
        initData(savedInstanceState)
    }

    abstract fun getLayoutId(): Int

    open fun initPresenter() {
    }

    open fun initView() {
    }

    open fun initData(bundle: Bundle?) {
    }

    /**
     * The non-null View return makes a missing id throw instead of returning null.
     */
    fun findView(id: Int): View = findViewById(id)
}
