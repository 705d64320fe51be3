/*
 * Dialog variant anchored to the bottom of the screen with the bottom animation style, spanning
 * the full screen width; its height still uses the inherited ratio of 1.0.
 */
package com.yw.benefit.dialog;

import android.content.Context;
import android.view.Gravity;

import com.yw.benefit.R;

/**
 *
 * 该类表示底部弹出式的样式，可自定义
 */
public abstract class BottomDialog extends BaseDialog {


    public BottomDialog(Context context) {
        super(context);
    }
    /**
     * 设置向底部弹出
     *
     * @return  int
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * @return 动画
     */
    @Override
    protected int getAnimationStyle() {
        return R.style.BottomDialogAnima;
    }

    @Override
    protected float getWidthRatio() {
        return 1f;
    }
}
