/*
 * Draws the view's text itself with a left-to-right two-color gradient, centered in the measured
 * box. Each onDraw rebuilds the gradient from the current width, measures the text bounds, then
 * draws through the TextView's own paint.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    private LinearGradient gradient;
    private Paint paint;
    private int width = 0;
    private Rect textBounds = new Rect();

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        width = getMeasuredWidth();
        paint = getPaint();
        String text=getText().toString();
        paint.getTextBounds(text,0,text.length(),textBounds);
        gradient = new LinearGradient(0, 0, width, 24, new int[]{Color.parseColor("#B57426"), Color.parseColor("#FDE3B1")}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // Centers using the measured text bounds: a 200 px wide view with 80 px wide text starts
        // drawing at x = 60, and the baseline sits half the text height below the middle.
        canvas.drawText(text, getMeasuredWidth()/2-textBounds.width()/2, getMeasuredHeight()/2+textBounds.height()/2, paint);

    }
}
