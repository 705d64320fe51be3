/*
 * Draws a run of text as a tag: a filled rounded rectangle in the given color, a white rounded
 * rectangle drawn over it, and the text in dark grey on top. getSize reserves the text width plus
 * a padding dimension so the layout leaves room. draw repeats the same width sum to size its
 * shapes, then puts the paint color back so later spans are not affected.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.yw.benefit.R;
import com.yw.benefit.utils.Utils;

public class RoundedTagSpan extends ReplacementSpan {
    /**
     * Fill color of the outer rounded rectangle; the white shape and the text use fixed colors.
     */
    private int color;

    private int extraWidth;

    private Context context;

    public RoundedTagSpan(
            int color,
            int extraWidth,
            Context context)
    {
        this.color = color;
        this.extraWidth = extraWidth;
        this.context = context;
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm)
    {
        // fm is left unchanged, so the span does not change the line height, and the shapes drawn
        // in draw reach past top and bottom.
        return (int) paint.measureText(text, start, end) +
                Utils.getPx(context, R.dimen.size32);
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint)
    {
        int originColor = paint.getColor();
        paint.setColor(color);
        // The outer shape extends size8 above top and below bottom, and its width is text width +
        // size32, the same sum getSize reserves.
        canvas.drawRoundRect(new RectF(x, top - Utils.getPx(context, R.dimen.size8), (int) paint.measureText(text, start, end) + Utils.getPx(context, R.dimen.size32) + x,
                        bottom + Utils.getPx(context, R.dimen.size8)),
                Utils.getPx(context, R.dimen.size15), Utils.getPx(context, R.dimen.size15), paint);
        paint.setColor(Color.parseColor("#ffffff"));
        // The white shape uses its own offsets (size10 above, size6 below, width text + size24)
        // and a size18 corner radius, so the colored shape shows only where the two differ.
        canvas.drawRoundRect(new RectF(x, top - Utils.getPx(context, R.dimen.size10), (int) paint.measureText(text, start, end) + Utils.getPx(context, R.dimen.size24) + x,
                        bottom + Utils.getPx(context, R.dimen.size6)),
                Utils.getPx(context, R.dimen.size18), Utils.getPx(context, R.dimen.size18), paint);
        paint.setColor(Color.parseColor("#333333"));
        // The text starts size16 in from x and sits on the line's baseline y.
        canvas.drawText(text, start, end, x + Utils.getPx(context, R.dimen.size16), y, paint);

        // 恢复一下，避免Span
        // 相互干扰
        paint.setColor(originColor);
    }
}
