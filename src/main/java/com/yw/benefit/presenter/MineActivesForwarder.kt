package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks.MineActiveListener
import com.yw.benefit.entity.common.MineActive
import java.util.ArrayList

/**
 * page is captured at construction and passed before the list on each call.
 */
private class MineActivesForwarder(private val view: MineActiveListener,
                                   private val page: Int) : (ArrayList<MineActive>) -> Unit {
    override fun invoke(it: ArrayList<MineActive>) = view.onMineActives(page, it)
}
