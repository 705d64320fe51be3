/*
 * Delivers a parsed CDKeyGames value to a CDKeyListener through onCDKeyGames, with no checks or
 * changes in between.
 */
package com.yw.benefit.presenter

import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.CDKeyGames

internal class CDKeyGamesCallback constructor(private val view: ApiCallbacks.CDKeyListener) : (CDKeyGames) -> Unit {
    override fun invoke(it: CDKeyGames) {
        // Hands the CDKeyGames to the CD key listener exactly as it arrives.
        view.onCDKeyGames(it)
    }
}
