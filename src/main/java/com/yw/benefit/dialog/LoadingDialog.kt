/*
 * Shows a loading dialog that fills the screen in both width and height ratios and cannot be
 * cancelled. onViewCreated starts an endless rotation animation on the progress icon.
 * dismissDelayed can then schedule an automatic close, which needs the icon bound first because
 * the close is posted through it.
 */
package com.yw.benefit.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.CycleInterpolator
import android.widget.ImageView
import com.yw.benefit.R

/**
 * 加载中自定义弹窗
 * ─────────────────────────────────────────────────────────────────────────
 * 特性：
 * 1) 具有旋转动画
 * 2) 不可取消
 */
class LoadingDialog(context: Context) : CenterDialog(context) {

    private lateinit var progressIcon: ImageView

    override fun onContentCreated() {
        super.onContentCreated()
        window?.attributes?.height = context.resources.displayMetrics.heightPixels
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_loading
    }

    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        val tag = view.findViewById<ImageView>(R.id.progresstag)
        progressIcon = tag
        // CycleInterpolator(2f) follows a sine wave, so the rotation swings between 360 and -360
        // degrees twice in each 4500 ms pass instead of spinning one way, and it repeats forever.
        val animator = ObjectAnimator.ofFloat(tag, "rotation", 0f, 360f)
        animator.duration = 4500
        animator.interpolator = CycleInterpolator(2f)
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
    }

    /**
     * Posts through the icon's view, so it must be called after onViewCreated. After 15000 ms it
     * dismisses only if the dialog is still showing, so an earlier dismiss leaves it with nothing
     * to do.
     */
    fun dismissDelayed() {
        progressIcon.postDelayed(object : Runnable {
            override fun run() {
                if (this@LoadingDialog.isShowing) this@LoadingDialog.dismiss()
            }
        }, 15000)
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        // Unlike the other dialogs here, this one also sets a height ratio of 1.
        return 1f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

}
