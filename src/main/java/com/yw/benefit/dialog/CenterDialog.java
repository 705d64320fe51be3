/*
 * Centered dialog that only supplies its animation style; gravity, the 0.8 width ratio and full
 * height come from BaseDialog.
 */
package com.yw.benefit.dialog;

import android.content.Context;

import com.yw.benefit.R;

/**
 *
 * 该类表示中心弹出的样式；
 */
public abstract class CenterDialog extends BaseDialog {

    public CenterDialog(Context context) {
        super(context);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CenterDialogAnimation;
    }

}
