/*
 * Listener for completed GIF animation loops, built with a loop count.
 */
package com.yw.benefit.ui.activity

import pl.droidsonroids.gif.AnimationListener

class GatherCardGifListener(private val count: Int) : AnimationListener {
    override fun onAnimationCompleted(loopNumber: Int) {
        val remainingLoops : Int = count - 1
    }
}
