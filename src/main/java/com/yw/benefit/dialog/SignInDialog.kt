/*
 * Shows a full-screen, non-cancelable sign-in dialog for a seven-day streak. onViewCreated binds
 * the lateinit views, so it must run before setSignData, which styles those views. setSignData
 * turns the incoming state into signState, which the confirm click later reads to choose listener
 * calls. The size of the seven-day list picks which reward tag (three-day or seven-day) is shown
 * and pulsing, which day image contTag gets, and the streak count that the tag clicks pass to
 * onConvert. Every click handler dismisses the dialog and reports to ConversionConfirmListener.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.utils.CommonInfo
import java.util.ArrayList

class SignInDialog(context: Context, private val listener: ConversionConfirmListener) :
        CenterDialog(context) {
    /**
     * Replaced on each setSignData call; only its size is read afterwards, to choose the layout
     * branch.
     */
    private var sevenDays: ArrayList<SevenDays> =
            arrayListOf()
    /**
     * Written by setSignData: 0 for state 0, and -1 for state 1 or 2. Any other state leaves the
     * previous value, which starts at 0.
     */
    private var signState = 0

    /**
     * 关闭按钮
     */
    private lateinit var closeButton: ImageView

    /**
     * 第一个兑换标签
     */
    private lateinit var oneTag: View

    /**
     * 第二个兑换标签
     */
    private lateinit var twoTag: View

    /**
     * 签到按钮
     */
    private lateinit var confirmLayout: LinearLayout

    /**
     * 连续签到天数图
     */
    private lateinit var contTag: View
    private lateinit var sevenDayText: TextView

    /**
     * onConvert and onClose have empty default bodies, so an implementer must supply only
     * onSignSelected.
     */
    interface ConversionConfirmListener {
        fun onSignSelected(day: Int)
        fun onConvert(
                needCount: Int,
                sevenDay: Int,
                skinCont: ConversionInfo,
                isNeedCharge: Boolean
        ) {
        }

        fun onClose() {
        }
    }

    /**
     * Binds every view that setSignData touches; calling setSignData before this throws an
     * uninitialized lateinit error.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, rootView: View) {
        closeButton = rootView.findViewById(R.id.dialog_signin_close)
        oneTag = rootView.findViewById(R.id.skin_signin_one_tag)
        contTag = rootView.findViewById(R.id.skin_signin_cont_tag)
        twoTag = rootView.findViewById(R.id.skin_signin_two_tag)
        confirmLayout = rootView.findViewById(R.id.dialog_signin_confirm)
        sevenDayText = rootView.findViewById(R.id.dialog_signin_seven_day)

        closeButton.setOnClickListener {
            //关闭
            dismiss()
            listener.onClose()
        }
        // The dialog is dismissed first, whatever the state. With signState 0 the listener gets
        // onSignSelected(0); with -1 it gets only onClose.
        confirmLayout.setOnClickListener {
            dismiss()
            when (signState) {
                0 -> { //可以签到
                    listener.onSignSelected(0)
                }
                1 -> {

                    listener.onClose()

                    listener.onSignSelected(2)
                }
                -1 -> { //已经签到过
                    listener.onClose()
                }
                2 -> {
                    listener.onClose()

                    listener.onSignSelected(2)
                }
            }
        }
    }

    /**
     * The state chooses the confirm background and signState. The list size (1 to 7) and the
     * status of its first entry decide the rest of the UI and the sevenDay count.
     */
    fun setSignData(dataSevenDays: ArrayList<SevenDays>, state: Int) {
        sevenDays = dataSevenDays
        // The !! throws if the app config is null. The list is fetched now, but indexes 2 and 6
        // are read only when a tag is clicked, so it needs at least 7 entries by then.
        val signCoins = CommonInfo.getAppConfig()!!.signConfigV2
        when (state) {
            0 -> {
                confirmLayout.setBackgroundResource(R.drawable.icon_sign_pre)
                signState = 0
            }
            1 -> {
                signState = -1
                confirmLayout.setBackgroundResource(R.drawable.icon_sgin_ok)
            }
            2 -> {
                signState = -1
                confirmLayout.setBackgroundResource(R.drawable.icon_sgin_ok)
            }
        }
        // The click lambdas capture this var and read it at click time, so they see the value the
        // when below assigns, not 0.
        var sevenDay = 0 //用来检测连续签到了几天
        // True when today is already signed (state 1 or 2); it is passed to onConvert as
        // isNeedCharge.
        val isContinue = signState != 0
        oneTag.setOnClickListener {
            // Days still missing for the three-day reward. For example, list size 2 with today
            // unsigned gives sevenDay 1, so needCount is 2.
            listener.onConvert(3 - sevenDay, sevenDay, signCoins[2].article, isContinue)
            dismiss()
        } //签累积三天
        twoTag.setOnClickListener {
            // Days still missing for the seven-day reward. For example, list size 5 with today
            // signed gives sevenDay 5, so needCount is 2.
            listener.onConvert(7 - sevenDay, sevenDay, signCoins[6].article, isContinue)
            dismiss()
        } //签累积七天
        // Shrinks to 98.2% around the view's centre. With CycleInterpolator(2f) each 1500 ms run
        // swings twice and ends back at full size, and it repeats forever.
        val scaleAnimation =
                ScaleAnimation(1f, 0.982f, 1f, 0.982f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 1500
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.interpolator = CycleInterpolator(2f)

        // The true argument makes the set's CycleInterpolator apply to the child animation as
        // well.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.interpolator = CycleInterpolator(2f)
        Log.i("DDD-SING", "DDD::size::" + sevenDays.size)
        // Sizes outside 1 to 7 match no branch: the views keep their current look and sevenDay
        // stays 0. In each branch, sevenDay is the size when the first entry's status is at least
        // 1 and size minus one otherwise.
        when (sevenDays.size) {
            1 -> {
                sevenDayText.visibility = View.GONE
                oneTag.visibility = View.VISIBLE
                twoTag.visibility = View.GONE
                twoTag.clearAnimation()
                oneTag.startAnimation(animationSet)

                // For size 1, an unsigned first entry leaves sevenDay at 0; a signed one sets it
                // to 1.
                if (dataSevenDays[0].status < 1) {
                    //没签到
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_one_nor)
                } else {
                    //已签到
                    sevenDay = 1
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_one_ok)
                }
            }
            2 -> {
                sevenDayText.visibility = View.GONE
                oneTag.visibility = View.VISIBLE
                twoTag.visibility = View.GONE
                twoTag.clearAnimation()
                oneTag.startAnimation(animationSet)

                if (dataSevenDays[0].status < 1) {
                    //没签到
                    sevenDay = 1
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_two_nor)
                } else {
                    //已签到
                    sevenDay = 2
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_two_ok)
                }
            }
            // Size 3 is the only split case. Unsigned (sevenDay 2) still shows the three-day tag.
            // Signed (sevenDay 3) switches to the seven-day tag and shows the seventh-day label.
            3 -> {
                if (dataSevenDays[0].status < 1) {
                    //没签到
                    sevenDay = 2
                    sevenDayText.visibility = View.GONE
                    oneTag.visibility = View.VISIBLE
                    twoTag.visibility = View.GONE
                    twoTag.clearAnimation()
                    oneTag.startAnimation(animationSet)
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_three_nor)
                } else {
                    //已签到
                    sevenDay = 3
                    oneTag.visibility = View.GONE
                    twoTag.visibility = View.VISIBLE
                    oneTag.clearAnimation()
                    twoTag.startAnimation(animationSet)
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_three_ok)
                    sevenDayText.visibility = View.VISIBLE
                    sevenDayText.setBackgroundResource(R.drawable.bg_shape_skin_signin_seven_pre)
                    sevenDayText.text = "第七天"
                    sevenDayText.setTextColor(Color.parseColor("#8F9AA8"))
                }
            }
            // From size 4 on, only the seven-day tag is shown and animated, and the seventh-day
            // label is always visible.
            4 -> {
                oneTag.visibility = View.GONE
                twoTag.visibility = View.VISIBLE

                oneTag.clearAnimation()
                twoTag.startAnimation(animationSet)
                sevenDayText.visibility = View.VISIBLE
                sevenDayText.setBackgroundResource(R.drawable.bg_shape_skin_signin_seven_pre)
                sevenDayText.text = "第七天"
                sevenDayText.setTextColor(Color.parseColor("#8F9AA8"))
                if (dataSevenDays[0].status < 1) {
                    //没签到
                    sevenDay = 3
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_four_nor)
                } else {
                    //已签到
                    sevenDay = 4
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_four_ok)
                }
            }
            5 -> {
                sevenDayText.visibility = View.VISIBLE
                sevenDayText.setBackgroundResource(R.drawable.bg_shape_skin_signin_seven_pre)
                sevenDayText.text = "第七天"
                sevenDayText.setTextColor(Color.parseColor("#8F9AA8"))
                oneTag.visibility = View.GONE
                twoTag.visibility = View.VISIBLE
                oneTag.clearAnimation()
                twoTag.startAnimation(animationSet)
                if (dataSevenDays[0].status < 1) {
                    //没签到
                    sevenDay = 4
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_five_nor)
                } else {
                    //已签到
                    sevenDay = 5
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_five_ok)
                }
            }
            6 -> {
                sevenDayText.visibility = View.VISIBLE
                sevenDayText.setBackgroundResource(R.drawable.bg_shape_skin_signin_seven_pre)
                sevenDayText.text = "第七天"
                sevenDayText.setTextColor(Color.parseColor("#8F9AA8"))
                oneTag.visibility = View.GONE
                twoTag.visibility = View.VISIBLE
                oneTag.clearAnimation()
                twoTag.startAnimation(animationSet)
                if (dataSevenDays[0].status < 1) {
                    //没签到
                    sevenDay = 5
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_six_nor)
                } else {
                    //已签到
                    contTag.setBackgroundResource(R.drawable.icon_sgin_day_six_ok)
                    sevenDay = 6
                }
            }
            // contTag uses the same image whether signed or not. Only the seventh-day label
            // changes: it reads 已签到 in white once signed, and shows the grey 第七天 text otherwise.
            7 -> {
                oneTag.visibility = View.GONE
                twoTag.visibility = View.VISIBLE
                oneTag.clearAnimation()
                twoTag.startAnimation(animationSet)
                contTag.setBackgroundResource(R.drawable.icon_sgin_day_seven)
                if (dataSevenDays[0].status < 1) {
                    //没签到
                    sevenDay = 6
                    sevenDayText.visibility = View.VISIBLE
                    sevenDayText.setBackgroundResource(R.drawable.bg_shape_skin_signin_seven_nor)
                    sevenDayText.text = "第七天"
                    sevenDayText.setTextColor(Color.parseColor("#8F9AA8"))
                } else {
                    //已签到
                    sevenDay = 7
                    sevenDayText.visibility = View.VISIBLE
                    sevenDayText.setBackgroundResource(R.drawable.bg_shape_skin_signin_sevened)
                    sevenDayText.text = "已签到"
                    sevenDayText.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

        }
    }

    /**
     * The height is set to the full screen height.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        //设置弹框满屏
        val screenHeight = context.resources.displayMetrics.heightPixels
        window?.attributes?.height = screenHeight
        // Back presses and outside touches cannot close the dialog, so only the close, confirm and
        // tag clicks dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getLayoutResId(savedInstanceState: Bundle?) = R.layout.dialog_signin_new

    override fun getDimAmount() = 0.5f

    /**
     * The width ratio of 1 makes the dialog span the full screen width.
     */
    override fun getWidthRatio() = 1f

    override fun getAnimationStyle() = R.style.CenterDialogAnimation
}
