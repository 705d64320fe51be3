package com.yw.benefit.ui.fragment

import android.view.animation.Animation
import com.yw.benefit.presenter.MessageHolder

/**
 * Only the end callback acts; start and repeat are left as empty bodies.
 */
internal val AnimationEndListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationEnd(p0: Animation?) {
            // Passes 4 and 1500L to MessageHolder once, each time any animation using this listener
            // ends.
            MessageHolder.sendDelayed(4, 1500L)
        }

        override fun onAnimationStart(p0: Animation?) {
        }

        override fun onAnimationRepeat(p0: Animation?) {
        }
    }
