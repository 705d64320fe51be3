/*
 * When an animation this listener is attached to ends, it queues message 4 on MessageHolder to
 * fire after 1500 ms.
 */
package com.yw.benefit.ui.activity

import android.view.animation.Animation
import com.yw.benefit.presenter.MessageHolder

internal class GatherCardAnimationListener : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        MessageHolder.sendDelayed(4, 1500L)
    }
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
}
