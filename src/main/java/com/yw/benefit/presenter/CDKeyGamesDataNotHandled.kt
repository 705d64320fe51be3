/*
 * Handler for a CDKeyGames JsonData response that returns false for every input it is given.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.CDKeyGames
import com.yw.benefit.netreq.load.JsonData

object CDKeyGamesDataNotHandled : (JsonData<CDKeyGames>) -> Boolean {
    override fun invoke(p1: JsonData<CDKeyGames>) = false
}
