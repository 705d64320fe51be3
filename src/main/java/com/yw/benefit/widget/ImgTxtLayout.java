/*
 * Inflates item_it_view and adds it as the only child of this transparent LinearLayout. It styles
 * two text views inside it from styled attributes: a name label gets its size, colour and text,
 * and a tag label gets a background drawable, a text size and an optional fixed size. getTiNumView
 * exposes the tag label so callers can set its text, and getTIView returns the inflated container.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yw.benefit.R;

public class ImgTxtLayout extends LinearLayout {
    private Context context;
    private LinearLayout container;
    private TextView tiNumView;
    private TextView tiNameView;

    public ImgTxtLayout(@NonNull Context context) {
        this(context,null);
    }

    public ImgTxtLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImgTxtLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by index with fallbacks, such as 32 pixels for both text sizes and
        // white for the name colour. Every read happens before recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgTxtLayout,defStyleAttr,0);
        int tiNameSize = typedArray.getDimensionPixelSize(1,32);
        int tiNameColor = typedArray.getColor(0,Color.WHITE);
        int tiNumSize = typedArray.getDimensionPixelSize(4,32);
        Drawable v = typedArray.getDrawable(3);
        String tiName = typedArray.getString(2);


        // The fixed size is applied only when the width is above 0; a width given without a height
        // gives the tag a height of 0.
        int tivWidth = typedArray.getDimensionPixelSize(6,0);
        int sizeHeight = typedArray.getDimensionPixelSize(5,0);


        typedArray.recycle();
        // Inflated with a null parent, so the root's XML layout params are dropped and addView
        // supplies default ones.
        container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.item_it_view,null);
        setBackgroundColor(Color.parseColor("#00000000"));
        tiNumView = container.findViewById(R.id.it_view_tag);
        tiNameView = container.findViewById(R.id.it_view_name);

        if (tivWidth > 0){
            LayoutParams params =new LayoutParams(tivWidth,sizeHeight);
            params.width = tivWidth;
            params.height = sizeHeight;
            params.gravity = Gravity.CENTER;
            tiNumView.setLayoutParams(params);

        }

        // If the drawable attribute is missing, v is null and the tag view is left with no
        // background.
        tiNumView.setBackground(v);
        tiNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX,tiNumSize);

        tiNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,tiNameSize);
        tiNameView.setTextColor(tiNameColor);
        tiNameView.setText(tiName);

        addView(container);
    }

    public TextView getTiNumView(){
        return tiNumView;
    }

    public LinearLayout getTIView(){
        return container;
    }
}
