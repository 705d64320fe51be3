/*
 * Callback for a CDKeyGames JsonData response that ignores its argument and has no effect.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.CDKeyGames
import com.yw.benefit.netreq.load.JsonData

object CDKeyGamesDataNoOp : (JsonData<CDKeyGames>) -> Unit {
    override fun invoke(p1: JsonData<CDKeyGames>) {

    }
}
