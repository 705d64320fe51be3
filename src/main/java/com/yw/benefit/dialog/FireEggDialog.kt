/*
 * Runs a pick-an-egg dialog: three Lottie eggs take turns animating while a pulsing hint sits
 * under the active one, and tapping an egg moves it into a separate container and plays its fly
 * animation. show() starts the left egg itself, then a what=4 message sent through DialogMessenger
 * every 3000 ms calls refreshEggState, which advances stage so the highlight cycles left, middle,
 * right. A tap records hitIndex and ends by cancelling the pending messages and releasing the
 * messenger before the caller's callback runs. showHitResult then swaps to the result layout,
 * shows the amount after 550 ms, and at 3000 ms reports hitIndex and dismisses. Views are bound in
 * onViewCreated, and the click listeners are attached only in show().
 */
package com.yw.benefit.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.yw.benefit.R
import com.yw.benefit.presenter.DialogMessenger
import com.yw.benefit.utils.Utils
import java.math.BigDecimal

/**
 * Implements DialogMessageCallback so the delayed messages sent through presenter come back to
 * onMessage.
 */
class FireEggDialog(context: Context) : CenterDialog(context),
    DialogMessenger.DialogMessageCallback {
    private lateinit var preEggLayout: LinearLayout
    private lateinit var hitView: FrameLayout
    private lateinit var hitEggLayout: FrameLayout
    private lateinit var hitEggNum: TextView
    private lateinit var hitEggTag: TextView
    private lateinit var hitEgg: LottieAnimationView
    private lateinit var leftEgg: LottieAnimationView
    private lateinit var leftGesture: TextView
    private lateinit var middleEgg: LottieAnimationView
    private lateinit var middleGesture: TextView
    private lateinit var rightEgg: LottieAnimationView
    private lateinit var rightGesture: TextView
    /**
     * Which egg the next refreshEggState call highlights: 0 left, 1 middle, 2 right; each refresh
     * plays that egg and moves stage on, 0 to 1 to 2 to 0.
     */
    var stage = 0
    /**
     * Index of the tapped egg (0 left, 1 middle, 2 right), set by the click listeners and handed
     * to showHitResult's callback; it stays 0 if no egg was tapped.
     */
    var hitIndex = 0
    /**
     * Carries the what=4 messages that drive the egg cycle; show() initialises it, and each
     * click's end callback cancels its messages and releases it.
     */
    val presenter = DialogMessenger()

    override fun getLayoutResId(savedInstanceState: Bundle?): Int =
        R.layout.dialog_skin_fire_hitegg

    /**
     * Every other method reads these lateinit fields, so touching them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, contentView: View) {
        preEggLayout = contentView.findViewById(R.id.skin_fire_preegg_layout)
        leftEgg = contentView.findViewById(R.id.skin_fire_preegg_left)
        leftGesture = contentView.findViewById(R.id.skin_fire_preegg_left_gesture)
        middleEgg = contentView.findViewById(R.id.skin_fire_preegg_middle)
        middleGesture = contentView.findViewById(R.id.skin_fire_preegg_middle_gesture)
        rightEgg = contentView.findViewById(R.id.skin_fire_preegg_right)
        rightGesture = contentView.findViewById(R.id.skin_fire_preegg_right_gesture)
        hitEggLayout = contentView.findViewById(R.id.skin_fire_hitegg_layout)
        hitEggNum = contentView.findViewById(R.id.icon_skin_fire_hitegg_num)
        hitEggTag = contentView.findViewById(R.id.icon_skin_fire_hitegg_tag)
        hitEgg = contentView.findViewById(R.id.skin_fire_hitegg)
        hitView = contentView.findViewById(R.id.skin_fire_hit_view)
    }

    override fun onContentCreated() {
        super.onContentCreated()
        // The window height is set to the screen's pixel height, and the background is made
        // transparent so only the layout's own drawables show.
        val height = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = height
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // Neither a touch outside nor Back closes the dialog; within this class only showHitResult
        // calls dismiss().
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    /**
     * 动画类型
     */
    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    private val animationSet = AnimationSet(true)

    /**
     * Shrinks from full size to 95.2% around the view's centre, with both pivots at 0.5 relative
     * to the view itself.
     */
    private var scaleAnimation =
        ScaleAnimation(
            1f,
            0.952f,
            1f,
            0.952f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )

    /**
     * Plays the left egg's XML view animation, which is separate from its Lottie playback, and
     * calls animEnd through LeftEggEndListener when it finishes.
     */
    private fun playLeftEgg(animEnd: () -> Unit) {
        val leftEggAnimation = AnimationUtils.loadAnimation(context, R.anim.skin_fire_left_egg)
        leftEgg.startAnimation(leftEggAnimation)
        leftEggAnimation.setAnimationListener(LeftEggEndListener(animEnd))
    }

    /**
     * Same as playLeftEgg, for the right egg.
     */
    private fun playRightEgg(animEnd: () -> Unit) {
        val rightEggAnimation = AnimationUtils.loadAnimation(context, R.anim.skin_fire_right_egg)
        rightEgg.startAnimation(rightEggAnimation)
        rightEggAnimation.setAnimationListener(RightEggEndListener(animEnd))
    }

    /**
     * Same as playLeftEgg, for the middle egg.
     */
    private fun playMiddleEgg(animEnd: () -> Unit) {
        val middleEggAnimation = AnimationUtils.loadAnimation(context, R.anim.skin_fire_middle_egg)
        middleEgg.startAnimation(middleEggAnimation)
        middleEggAnimation.setAnimationListener(MiddleEggEndListener(animEnd))
    }

    /**
     * Runs on each what=4 message. It stops all three Lottie eggs and rewinds them to frame 0,
     * then clears and hides every hint. It then plays only the egg chosen by stage, shows that
     * egg's pulsing hint, advances stage and schedules the next message 3000 ms later.
     */
    private fun refreshEggState() {
        leftEgg.cancelAnimation()
        middleEgg.cancelAnimation()
        rightEgg.cancelAnimation()
        leftEgg.clearAnimation()
        leftEgg.progress = 0f
        middleEgg.clearAnimation()
        middleEgg.progress = 0f
        rightEgg.clearAnimation()
        rightEgg.progress = 0f
        leftGesture.clearAnimation()
        middleGesture.clearAnimation()
        rightGesture.clearAnimation()
        leftGesture.visibility = View.GONE
        middleGesture.visibility = View.GONE
        rightGesture.visibility = View.GONE
        // Example after show(): stage 1 plays the middle egg and stage becomes 2; 3 s later the
        // right egg plays and stage becomes 0; 3 s after that the left egg plays and stage becomes
        // 1 again.
        when (stage) {
            0 -> {
                leftEgg.playAnimation()
                leftGesture.visibility = View.VISIBLE
                middleGesture.visibility = View.GONE
                rightGesture.visibility = View.GONE
                stage = 1
                // The 1000 ms run repeats forever, and CycleInterpolator(2f) turns it into two
                // sine cycles, so the scale swings between 0.952 and 1.048. At 125 ms sin = 1
                // gives 0.952; at 375 ms sin = −1 gives 1.048.
                val animation =
                    ScaleAnimation(
                        1f,
                        0.952f,
                        1f,
                        0.952f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f
                    )
                animation.duration = 1000
                animation.repeatCount = Animation.INFINITE
                animation.interpolator = CycleInterpolator(2f)
                // Because shareInterpolator is true, the set's CycleInterpolator is the one
                // applied to the scale child.
                val set = AnimationSet(true)
                set.addAnimation(animation)
                set.interpolator = CycleInterpolator(2f)
                leftGesture.startAnimation(set)
                // Re-arms the cycle; only this scheduled message moves stage forward after show().
                presenter.sendDelayed(4, 3000)
            }
            1 -> {
                middleEgg.playAnimation()
                leftGesture.visibility = View.GONE
                middleGesture.visibility = View.VISIBLE
                rightGesture.visibility = View.GONE
                stage = 2
                val animation =
                    ScaleAnimation(
                        1f,
                        0.952f,
                        1f,
                        0.952f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f
                    )
                animation.duration = 1000
                animation.repeatCount = Animation.INFINITE
                animation.interpolator = CycleInterpolator(2f)
                val set = AnimationSet(true)
                set.addAnimation(animation)
                set.interpolator = CycleInterpolator(2f)
                middleGesture.startAnimation(set)
                presenter.sendDelayed(4, 3000)
            }
            2 -> {
                rightEgg.playAnimation()
                leftGesture.visibility = View.GONE
                middleGesture.visibility = View.GONE
                rightGesture.visibility = View.VISIBLE
                // Wraps to 0 so the following refresh returns to the left egg.
                stage = 0
                val animation =
                    ScaleAnimation(
                        1f,
                        0.952f,
                        1f,
                        0.952f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f
                    )
                animation.duration = 1000
                animation.repeatCount = Animation.INFINITE
                animation.interpolator = CycleInterpolator(2f)
                val set = AnimationSet(true)
                set.addAnimation(animation)
                set.interpolator = CycleInterpolator(2f)
                rightGesture.startAnimation(set)
                presenter.sendDelayed(4, 3000)
            }
        }
    }

    /**
     * Only what=4 is handled; every other message is ignored.
     */
    override fun onMessage(msg: Message) {
        if (msg.what == 4) {
            refreshEggState()
        }
    }

    /**
     * Initialises the messenger and shows the egg row. It starts the left egg and its hint
     * directly, which is why stage is 1, so the first timed refresh moves on to the middle egg. It
     * then schedules that refresh for 3 s later and attaches the three click listeners.
     */
    fun show(activity: Activity, animEnd: () -> Unit) {
        presenter.init(this, this)
        preEggLayout.visibility = View.VISIBLE
        hitEggLayout.visibility = View.GONE
        stage = 1
        leftEgg.playAnimation()
        // The middle and right eggs are stopped and rewound to frame 0, so only the left one
        // animates at first.
        middleEgg.cancelAnimation()
        rightEgg.cancelAnimation()
        middleEgg.clearAnimation()
        middleEgg.progress = 0f
        rightEgg.clearAnimation()
        rightEgg.progress = 0f
        leftGesture.visibility = View.VISIBLE
        middleGesture.visibility = View.GONE
        rightGesture.visibility = View.GONE
        val animation =
            ScaleAnimation(
                1f,
                0.952f,
                1f,
                0.952f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f
            )
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = CycleInterpolator(2f)
        val set = AnimationSet(true)
        set.addAnimation(animation)
        set.interpolator = CycleInterpolator(2f)
        leftGesture.startAnimation(set)
        presenter.sendDelayed(4, 3000)
        // All three listeners receive this same scale animation and set, and their end callbacks
        // cancel them.
        leftEgg.setOnClickListener(
            LeftEggClickListener(
                animation, set, animEnd
            )
        )
        middleEgg.setOnClickListener(
            MiddleEggClickListener(
                animation, set, animEnd
            )
        )
        rightEgg.setOnClickListener(
            RightEggClickListener(
                animation, set, animEnd
            )
        )
    }

    fun showHitResult(message: String, animEnd: (Int) -> Unit) {
        // Empties hitView, which holds the moved egg, and hides it, then swaps the egg row for the
        // result layout.
        hitView.removeAllViews()
        hitView.visibility = View.GONE
        preEggLayout.visibility = View.GONE
        hitEggLayout.visibility = View.VISIBLE
        // A repeat count of 0 makes hitEgg play a single pass whenever it is played.
        hitEgg.setRepeatCount(0)
        hitEgg.addAnimatorUpdateListener(NoOpUpdateListener)
        hitEggNum.postDelayed({
            hitEggNum.visibility = View.VISIBLE
            hitEggTag.visibility = View.VISIBLE
            // Only the exact string "0" selects the fail tag; any other value, including "0.0",
            // gets the normal tag.
            if (message == "0") {
                hitEggTag.setBackgroundResource(R.drawable.icon_skin_fire_hitegg_failtag)
            } else {
                hitEggTag.setBackgroundResource(R.drawable.icon_skin_fire_hitegg_tag)
            }

            // Non-zero values with a fractional part are shown as given, e.g. "2.5" gives "+2.5".
            // Whole values go through a half-up rounding to scale 0, which only drops trailing
            // zeros: "3.00" gives "+3" and "0" gives "+0".
            val doubleResult = message.toDouble()
            if (doubleResult != 0.0 && doubleResult % 1 != 0.0) {
                hitEggNum.text = "+" + message
            } else {
                val truncatedText =
                    BigDecimal(message).setScale(0, BigDecimal.ROUND_HALF_UP)
                hitEggNum.text = "+" + truncatedText
            }
        }, 550)
        // Runs 3000 ms after the call, independently of the 550 ms task. It clears animations,
        // hides the amount and tag, reports hitIndex and only then dismisses, so animEnd runs
        // while the dialog is still showing.
        hitEggNum.postDelayed({
            leftEgg.clearAnimation()
            middleEgg.clearAnimation()
            rightEgg.clearAnimation()
            leftGesture.clearAnimation()
            middleGesture.clearAnimation()
            rightGesture.clearAnimation()
            hitEgg.clearAnimation()
            hitEggNum.visibility = View.GONE
            hitEggTag.visibility = View.GONE
            animEnd.invoke(hitIndex)
            dismiss()
        }, 3000)
    }

    /**
     * Handles a tap on the left egg: it records index 0, hides all hints and moves the egg view
     * from its slot into hitView before playing its view animation. When that ends, it cancels the
     * pulse, drops pending refreshes, resets stage to 0, releases the messenger and calls the
     * caller's animEnd.
     */
    inner class LeftEggClickListener(
        private val scaleAnimation: ScaleAnimation,
        private val animationSet: AnimationSet,
        private val animEnd: () -> Unit,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            hitIndex = 0
            hitView.visibility = View.VISIBLE
            leftGesture.visibility = View.GONE
            middleGesture.visibility = View.GONE
            rightGesture.visibility = View.GONE
            // Relies on children 0, 1 and 2 of preEggLayout being the FrameLayout slots that hold
            // the left, middle and right eggs; otherwise the cast throws.
            val group = (preEggLayout.getChildAt(0) as FrameLayout)
            // The egg must leave its old parent first, because addView throws
            // IllegalStateException for a view that already has one.
            group.removeView(leftEgg)
            val layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            // The MATCH_PARENT sizes are overwritten, so the egg ends up 101 × 130 dp, pinned to
            // hitView's left edge and vertically centred.
            layoutParams.width = Utils.dip2px(context, 101f)
            layoutParams.height = Utils.dip2px(context, 130f)
            leftEgg.layoutParams = layoutParams
            hitView.removeAllViews()
            hitView.addView(leftEgg, layoutParams)
            playLeftEgg {
                scaleAnimation.cancel()
                animationSet.cancel()
                // Pending what=4 refreshes are dropped so the egg cycle stops once an egg has been
                // picked.
                presenter.cancelMessages(4)
                stage = 0
                presenter.release()
                animEnd.invoke()
            }
        }
    }

    /**
     * Same flow as the left listener, using index 1 and slot 1, with the egg centred in hitView.
     */
    inner class MiddleEggClickListener(
        private val scaleAnimation: ScaleAnimation,
        private val animationSet: AnimationSet,
        private val animEnd: () -> Unit,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            hitIndex = 1
            hitView.visibility = View.VISIBLE
            val group = (preEggLayout.getChildAt(1) as FrameLayout)
            group.removeView(middleEgg)
            val layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = Utils.dip2px(context, 101f)
            layoutParams.height = Utils.dip2px(context, 130f)
            middleEgg.layoutParams = layoutParams
            hitView.removeAllViews()
            hitView.addView(middleEgg, layoutParams)
            leftGesture.visibility = View.GONE
            middleGesture.visibility = View.GONE
            rightGesture.visibility = View.GONE
            playMiddleEgg {
                scaleAnimation.cancel()
                animationSet.cancel()
                presenter.cancelMessages(4)
                stage = 0
                presenter.release()
                animEnd.invoke()
            }
        }
    }

    /**
     * Same flow using index 2 and slot 2, with the egg pinned to the right edge; hitIndex is set
     * just before the animation starts, which is still before its end callback.
     */
    inner class RightEggClickListener(
        private val scaleAnimation: ScaleAnimation,
        private val animationSet: AnimationSet,
        private val animEnd: () -> Unit,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            hitView.visibility = View.VISIBLE
            val group = (preEggLayout.getChildAt(2) as FrameLayout)
            group.removeView(rightEgg)
            val layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            layoutParams.width = Utils.dip2px(context, 101f)
            layoutParams.height = Utils.dip2px(context, 130f)
            rightEgg.layoutParams = layoutParams
            hitView.removeAllViews()
            hitView.addView(rightEgg, layoutParams)
            leftGesture.visibility = View.GONE
            middleGesture.visibility = View.GONE
            rightGesture.visibility = View.GONE
            hitIndex = 2
            playRightEgg {
                scaleAnimation.cancel()
                animationSet.cancel()
                presenter.cancelMessages(4)
                stage = 0
                presenter.release()
                animEnd.invoke()
            }
        }
    }

    /**
     * Update listener that does nothing, passed to hitEgg.addAnimatorUpdateListener() in showHitResult().
     */
    object NoOpUpdateListener : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
        }
    }

    /**
     * Connects the end of the view animation to the lambda passed by playLeftEgg; start and repeat
     * events are ignored.
     */
    class LeftEggEndListener(
        private val animEnd: () -> Unit,
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            animEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * Same as LeftEggEndListener, used by playMiddleEgg.
     */
    class MiddleEggEndListener(
        private val animEnd: () -> Unit,
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            animEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * Same as LeftEggEndListener, used by playRightEgg.
     */
    class RightEggEndListener(
        private val animEnd: () -> Unit,
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            animEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }
}
