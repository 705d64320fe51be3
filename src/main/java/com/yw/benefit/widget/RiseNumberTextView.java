/*
 * A TextView that holds settings for showing a number: a duration defaulting to 1500 ms, an
 * optional end listener and a one-decimal number format.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class RiseNumberTextView extends AppCompatTextView {
    /**
     * Entry i is the largest value with i+1 decimal digits; the last is Integer.MAX_VALUE.
     */
    static final int[] digitLimits = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
    private DecimalFormat decimalFormat;
    private long duration = 1500L;
    private int progress = 0;
    private OnEndListener endListener = null;
    private int decimalPlaces = 2;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created only after XML inflation, so a view built in code keeps decimalFormat null. The
        // pattern prints at least one integer digit and one decimal, e.g. 12.345 becomes 12.3.
        decimalFormat = new DecimalFormat("##0.0");
    }

    public void setDuration(long duration){
        this.duration = duration;
    }

    public void setOnEndListener(OnEndListener callback){
        this.endListener = callback;
    }



    public interface OnEndListener{
    }
}
