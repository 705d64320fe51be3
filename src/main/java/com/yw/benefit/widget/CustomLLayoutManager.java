/*
 * Lays out a RecyclerView's items as a plain linear list but reports that it can scroll in neither
 * direction, so the list does not move under drag gestures.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLLayoutManager extends LinearLayoutManager {
    public CustomLLayoutManager(Context context) {
        super(context);
    }

    /**
     * RecyclerView uses this four-argument signature when a layout manager is named in XML.
     */
    public CustomLLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
