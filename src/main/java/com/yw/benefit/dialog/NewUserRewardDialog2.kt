/*
 * Shows one reward item from a list and lets the user reroll it at random a limited number of
 * times. A label shows how many rerolls are left. setupSkins must be called after the views are
 * bound, and it needs a non-empty list. The switch count and the ad flag live in CommonUtil, so
 * they persist beyond this dialog instance. Confirming hands the currently shown item to the
 * caller, and closing calls the cancel callback.
 */
package com.yw.benefit.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yw.benefit.R
import com.yw.benefit.entity.common.ConversionInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.ImageDisplay
import com.yw.benefit.utils.Utils
import java.util.Random

class NewUserRewardDialog2(context: Context) : CenterDialog(context) {
    private lateinit var limit_tskin_confirm: TextView
    private lateinit var limit_tskin_close: ImageView
    private lateinit var limit_tskin_logo: ImageView
    private lateinit var limit_tskin_change: TextView
    private lateinit var limit_tskin_name: TextView
    private lateinit var limit_tskin_times: TextView
    private var activeSkins: ArrayList<ConversionInfo> = arrayListOf()
    override fun onViewCreated(savedInstanceState: Bundle?, view: View) {
        limit_tskin_confirm = view.findViewById(R.id.limit_tskin_confirm)
        limit_tskin_close = view.findViewById(R.id.limit_tskin_close)
        limit_tskin_logo = view.findViewById(R.id.limit_tskin_logo)
        limit_tskin_change = view.findViewById(R.id.limit_tskin_change)
        limit_tskin_name = view.findViewById(R.id.limit_tskin_name)
        limit_tskin_times = view.findViewById(R.id.limit_tskin_times)
    }

    fun setupSkins(limitTSkiMaxSwitchTimes:Int,datas: ArrayList<ConversionInfo>,skinAd: () -> Unit,
                           tskinConfirm: (ConversionInfo) -> Unit, onCancle: () -> Unit){
        activeSkins = datas
        // The click handlers capture this var and read it at click time, so confirm always returns
        // the most recent pick. An empty list throws here.
        var skin:ConversionInfo = datas[0]
        ImageDisplay.display(limit_tskin_logo, datas[0].arcImg,
            Utils.dip2px(context,10.0f)
        )
        limit_tskin_name.text = datas[0].title
        // The label shows the remaining rerolls; for example, a maximum of 5 with 2 already used
        // shows "3".
        limit_tskin_times.text = "${limitTSkiMaxSwitchTimes-CommonUtil.changeSkinSum}"
        limit_tskin_confirm.setOnClickListener {
            tskinConfirm(skin)
            dismiss()
        }
        limit_tskin_change.setOnClickListener {
            if (CommonUtil.changeSkinSum >= limitTSkiMaxSwitchTimes) {
                Utils.showLong("此次切换皮肤到达上限了！欢迎下次使用~")
                return@setOnClickListener
            }
            // An ad is due whenever the count is a multiple of changeSkinAdLimit.
            val isAd =
                (CommonUtil.changeSkinSum % CommonUtil.changeSkinAdLimit == 0)
            // For example, with an ad limit of 3 and a maximum of 10, counts 3 and 6 ask for an
            // ad. A count of 0 never does, and 9, the last allowed switch, is free. A true
            // changeSkinAdFlag skips this gate.
            if (CommonUtil.changeSkinSum > 0 && isAd && (!CommonUtil.changeSkinAdFlag) && CommonUtil.changeSkinSum != limitTSkiMaxSwitchTimes-1) {
                Utils.longToast("观看完整视频即可继续切换").apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }.also {
                    Utils.longToast("观看完整视频即可继续切换").apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        show()
                    }
                }

                // Only the ad callback runs: the item stays the same and the count is not
                // incremented.
                skinAd()
            } else {
                skin = inflateLayout(limitTSkiMaxSwitchTimes)
            }
        }
        limit_tskin_close.setOnClickListener {
            onCancle()
            dismiss()
        }
    }
    /**
     * Picks a uniformly random index in [0, size), which may repeat the current item. It then
     * shows that item, uses up one reroll and returns the item.
     */
    private fun inflateLayout(limitTSkiMaxSwitchTimes:Int): ConversionInfo {
        val random = Random();
        // 随机获取[0, maxNum)之间的一个整数
        Log.i("DDDD", "DDD:tab-change:activeSkins:${activeSkins.size}")
        val  max = activeSkins.size
        val rn = random.nextInt(max);
        // The ad flag is cleared on every switch.
        CommonUtil.changeSkinAdFlag = false

        limit_tskin_name.text = activeSkins[rn].title

        ImageDisplay.display(limit_tskin_logo, activeSkins[rn].arcImg,
            Utils.dip2px(context,10.0f)
        )
        CommonUtil.changeSkinSum++
        limit_tskin_times.text = "${limitTSkiMaxSwitchTimes-CommonUtil.changeSkinSum}"
        return activeSkins[rn]
    }
    override fun onContentCreated() {
        super.onContentCreated()

        val dm = context.resources.displayMetrics

        val height = dm.heightPixels

        window?.attributes?.height = height

        // Together with a dim amount of 0, the area around the layout stays fully visible.
        window!!.setBackgroundDrawableResource(R.color.transparent)

        setCanceledOnTouchOutside(false) //设置触摸屏幕UI不消失
        setCancelable(false) //按返回键UI不消失
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_new_user_reward
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getWidthRatio(): Float {
        return 1.00f
    }

    override fun getAnimationStyle(): Int {
        return R.style.CenterDialogAnimation
    }
}
