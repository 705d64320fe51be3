/*
 * Passes each loaded coin list to onMineCoins along with the page number given at construction,
 * one instance per page.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.MineCoin

class MineCoinPageLoaded(
    private val view: ApiCallbacks.MineCoinListener,
    private val page: Int
): (ArrayList<MineCoin>)->Unit {
    override fun invoke(it: ArrayList<MineCoin>) { view.onMineCoins(page, it) }
}
