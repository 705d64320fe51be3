/*
 * Shows a full-screen, non-cancelable dialog with three value slots, one of which is highlighted
 * as the chosen result. The base class inflates the layout from getLayoutResId and then calls
 * onViewCreated, which caches the views. The caller then runs showResult, which fills the slots
 * and makes every tap target close the dialog. onContentCreated sizes the window to the screen
 * height and blocks back-press and outside-touch dismissal.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yw.benefit.R
import com.yw.benefit.entity.event.CommonEvent
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class SkinFireResultDialog(context: Context) : CenterDialog(context) {

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_skin_fire_he_result
    }

    /**
     * These lateinit views are assigned only in onViewCreated, so calling showResult earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var closeView : ImageView;
    private lateinit var leftLayout : LinearLayout;
    private lateinit var middleLayout : LinearLayout;
    private lateinit var rightLayout : LinearLayout;
    private lateinit var resultView : View;

    override fun onViewCreated(savedInstanceState: Bundle?, rootView: View) {
        closeView = rootView.findViewById(R.id.dialog_skin_fire_he_result_close)
        leftLayout = rootView.findViewById(R.id.skin_fire_he_result_left)
        middleLayout = rootView.findViewById(R.id.skin_fire_he_result_middle)
        rightLayout = rootView.findViewById(R.id.skin_fire_he_result_right)
        resultView = rootView.findViewById(R.id.skin_fire_result_view)
    }

    /**
     * layoutPosition 0, 1 or 2 picks the left, middle or right slot as the chosen one. isAd
     * decides whether first or second goes there, and the other one goes to the lower-numbered
     * remaining slot. With any other position no slot is filled, but the listeners are still set.
     */
    fun showResult(first: Double,second: Double,third: Double,layoutPosition:Int,isAd: Boolean,animEnd: () -> Unit){
        // All five listeners run the same steps: animEnd first, then a
        // SkinFireDialogDismissEvent(0) on the default EventBus, then dismiss. Because of this, a
        // tap anywhere on the result area or any slot closes the dialog.
        closeView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                animEnd.invoke()
                EventBus.getDefault().post(CommonEvent.SkinFireDialogDismissEvent(0))
                dismiss()
            }
        })

        resultView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                animEnd.invoke()
                EventBus.getDefault().post(CommonEvent.SkinFireDialogDismissEvent(0))
                dismiss()
            }
        })

        leftLayout.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                animEnd.invoke()
                EventBus.getDefault().post(CommonEvent.SkinFireDialogDismissEvent(0))
                dismiss()
            }
        })

        middleLayout.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                animEnd.invoke()
                EventBus.getDefault().post(CommonEvent.SkinFireDialogDismissEvent(0))
                dismiss()
            }
        })

        rightLayout.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                animEnd.invoke()
                EventBus.getDefault().post(CommonEvent.SkinFireDialogDismissEvent(0))
                dismiss()
            }
        })

        // Example: position 1, isAd false, values 1.5, 3.0, 0.2 puts a highlighted "+3" in the
        // middle slot, "+1.5" on the left and "+0.2" on the right.
        when(layoutPosition){
            0->{
                if(isAd){
                    showChooseValue(leftLayout,first)
                    showOtherValue(middleLayout,second)
                }else{
                    showChooseValue(leftLayout,second)
                    showOtherValue(middleLayout,first)
                }
                showOtherValue(rightLayout,third)
            }
            1->{
                if(isAd){
                    showChooseValue(middleLayout,first)
                    showOtherValue(leftLayout,second)
                }else{
                    showChooseValue(middleLayout,second)
                    showOtherValue(leftLayout,first)
                }
                showOtherValue(rightLayout,third)
            }
            2->{
                if(isAd){
                    showChooseValue(rightLayout,first)
                    showOtherValue(leftLayout,second)
                }else{
                    showChooseValue(rightLayout,second)
                    showOtherValue(leftLayout,first)
                }
                showOtherValue(middleLayout,third)
            }
        }
    }

    /**
     * Each slot holds two alternative sub-layouts, and this method hides the chosen one and shows
     * the plain one.
     */
    private fun showOtherValue(layout: LinearLayout,value: Double){
        (layout.findViewById<View>(R.id.skin_fire_he_result_choose_layout) as ConstraintLayout).visibility = View.GONE
        val otherLayout = layout.findViewById<View>(R.id.skin_fire_he_result_other_layout) as LinearLayout
        otherLayout.visibility = View.VISIBLE
        // The zero branch and the whole-number branch produce the same text, for example 0.0 gives
        // "+0".
        if(value==0.00){
            (otherLayout.findViewById<View>(R.id.skin_fire_he_result_other_value) as TextView).text = "+${BigDecimal(value).setScale(0,BigDecimal.ROUND_HALF_UP)}"
        }else{
            // A nonzero remainder mod 1 means the value has a fraction, so 0.5 prints as "+0.5"
            // through Double.toString. A whole value such as 2.0 goes through BigDecimal at scale
            // 0 and prints as "+2" rather than "+2.0".
            if(value%1!=0.00)
                (otherLayout.findViewById<View>(R.id.skin_fire_he_result_other_value) as TextView).text = "+${value}"
            else
                (otherLayout.findViewById<View>(R.id.skin_fire_he_result_other_value) as TextView).text = "+${BigDecimal(value).setScale(0,BigDecimal.ROUND_HALF_UP)}"
        }
    }

    /**
     * This mirrors showOtherValue with the sub-layouts swapped, and applies the same number
     * formatting.
     */
    private fun showChooseValue(layout: LinearLayout,value: Double){
        (layout.findViewById<View>(R.id.skin_fire_he_result_other_layout) as LinearLayout).visibility = View.GONE
        val chooseLayout = layout.findViewById<View>(R.id.skin_fire_he_result_choose_layout) as ConstraintLayout
        chooseLayout.visibility = View.VISIBLE
        val tvChooseValue = chooseLayout.findViewById<View>(R.id.skin_fire_he_result_choose_value) as TextView
        if(value==0.00||value%1==0.00)
            tvChooseValue.text = "+${BigDecimal(value).setScale(0,BigDecimal.ROUND_HALF_UP)}"
        else
            tvChooseValue.text = "+${value}"

        // A radius-8, zero-offset shadow gives an even orange glow around the chosen value and its
        // tag text.
        tvChooseValue.setShadowLayer(8F,0F,0F, Color.parseColor("#ff9600"))
        (chooseLayout.findViewById<View>(R.id.skin_fire_he_result_choose_tag) as TextView).setShadowLayer(8F,0F,0F,Color.parseColor("#ff9600"))


    }

    /**
     * Height is set to the full display height and the background made transparent. Disabling
     * cancel means only the listeners set in showResult can close the dialog. window!! throws if
     * the dialog has no window.
     */
    override fun onContentCreated() {
        super.onContentCreated()
        val dm = context.resources.displayMetrics
        window?.attributes?.height = dm.heightPixels
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }

    /**
     * A ratio of 1 makes the dialog span the full screen width.
     */
    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }
}
