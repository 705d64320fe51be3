/*
 * Composite view that inflates one item layout holding a tag view and two text views, and adds it
 * as its only child. The three-argument constructor, which the shorter ones chain to, reads the
 * TxtImgLayout styleable. From it, it sets the tag's background and optional size, the name's
 * size, color and text, and the coin text and size. Getters hand the inner views to callers, and
 * setTiNameTxt and setTiCNameTxt change the texts later. messageHandler lets a Message with what 0
 * set the coin text on the thread that built the view.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yw.benefit.R;

public class TxtImgLayout extends LinearLayout {


    /**
     * Inflated without a parent, then attached as this view's child at the end of the constructor.
     */
    private LinearLayout itemLayout;

    private TextView tagView;
    private TextView nameView;
    private TextView coinView;

    /**
     * Recycled inside the constructor, so it must not be read again afterwards.
     */
    TypedArray attrs;

    private Context context;
    public TxtImgLayout(@NonNull Context context) {
        this(context,null);
    }

    public TxtImgLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors chain here, so every view inflates item_ti_view once and applies
     * the TxtImgLayout attributes (their defaults when there are none).
     */
    public TxtImgLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super( context, attributeSet, defStyleAttr);
        this.context = context;
        itemLayout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.item_ti_view,
                null);
        // Fully transparent background (alpha 00).
        this.setBackgroundColor(Color.parseColor("#00000000"));
        tagView = itemLayout.findViewById(R.id.ti_view_tag);
        nameView = itemLayout.findViewById(R.id.ti_view_name);
        coinView = itemLayout.findViewById(R.id.ti_view_coin);
        attrs = context.obtainStyledAttributes(attributeSet, R.styleable.TxtImgLayout, defStyleAttr, 0);
        // Attributes are read by styleable index. The defaults are 32 px for both text sizes,
        // white for the name color and 0 for width and height.
        int textSize = attrs.getDimensionPixelSize(2,
                32);
        int turnColor = attrs.getColor(1,
                Color.WHITE);
        int coinSize = attrs.getDimensionPixelSize(5,
                32);
        int width = attrs.getDimensionPixelSize(7,
                0);
        int height = attrs.getDimensionPixelSize(6,
                0);
        Drawable drawable = attrs.getDrawable(4);
        String titleTxt = attrs.getString(3);
        String coinTxt = attrs.getString(0);
        // Every value is read out above before the array is recycled.
        attrs.recycle();
        // The tag size is overridden only when width is positive, and height is used as given, so
        // a width set without a height gives a zero-height tag.
        if(width > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            tagView.setLayoutParams(params);
        }
        tagView.setBackground(drawable);
        // getDimensionPixelSize already returned pixels, hence COMPLEX_UNIT_PX.
        coinView.setTextSize(TypedValue.COMPLEX_UNIT_PX,coinSize);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        nameView.setTextColor(turnColor);
        nameView.setText(titleTxt);
        coinView.setText(coinTxt);
        addView(itemLayout);
    }

    public TextView getTiNumView() {
        return tagView;
    }
    public TextView getTiNameView() {
        return nameView;
    }
    public TextView getTiCNameView() { return coinView; }
    /**
     * Bound to the looper of the thread that creates the view. what 0 sets the coin text to
     * msg.obj + "", so a null obj shows "null"; other what values do nothing.
     */
    Handler messageHandler = new Handler() {
      @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
              case 0:
                  //更改该处的TextView的内容即可
                  coinView.setText(msg.obj+"");
                  coinView.invalidate();
          }
      }
    };

    public void setTiNameTxt(String tiName) {
        // Re-fetches the same name view, forces red text and logs the name. It then detaches and
        // re-adds the item layout so it is laid out and drawn again.
        nameView = itemLayout.findViewById(R.id.ti_view_name);
        nameView.setText(tiName);
        nameView.setTextColor(Color.parseColor("#ff0000"));

        Log.i("DDD-SING","DDD::tiName::"+tiName);
        nameView.invalidate();
        removeView(itemLayout);
        addView(itemLayout);
        invalidate();
    }
    /**
     * Sets the coin text without the re-add that setTiNameTxt does.
     */
    public void setTiCNameTxt(String tiCName) {
        coinView.setText(tiCName);
    }
    public LinearLayout getTIView() {
        return itemLayout;
    }
}
