/*
 * Shrinks ViewPager pages as they move away from the center slot, never below 90%.
 */
package com.yw.benefit.widget;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer
        implements ViewPager.PageTransformer
{
    private float minScale = 0.90f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages more than one slot off center stay at the minimum scale.
        if (position < -1 || position > 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                page.setScaleX(minScale);
                page.setScaleY(minScale);
            }
        } else if (position <= 1) {
            // position 0 gives 1.0, 0.05 gives 0.95, and 0.5 gives 0.5, which minScale raises to
            // 0.9.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }
    }
}
