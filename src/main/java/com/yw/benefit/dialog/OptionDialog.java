/*
 * Bottom sheet of text options built from a Builder. The root and content layouts are created in
 * createContentView, which BaseDialog calls from the super constructor. The OptionDialog
 * constructor then fills the content layout with items and separators and appends a separate
 * cancel button. Each option is tagged with its index, and a tap reports that index to the
 * Builder's listener before the dialog is cancelled.
 */
package com.yw.benefit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw.benefit.R;

/**
 *
 * 底部选择对话框的实现，与Builder搭配使用；
 */
public class OptionDialog extends BottomDialog implements View.OnClickListener {

    private Builder builder;

    private static int textSize = 20;
    private int buttonHeight;

    private int dividerColor;
    private int primaryColor;
    private int secondaryColor;

    /**
     * These are assigned during the super constructor. They have no initializers, so Java keeps
     * those values when the subclass constructor resumes; adding an initializer such as = null
     * would erase them.
     */
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;

    public OptionDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        // This must be read before addItems and addCancelButton, which size each row with it.
        this.buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.size116);
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize40);

        //主要颜色  次要颜色
        primaryColor = builder.primaryColor;
        secondaryColor = builder.secondaryColor;

        // This runs after the super constructor, so rootLayout, contentLayout and dividerColor
        // already exist.
        addItems(builder.items);
        addCancelButton();
    }

    @Override
    protected View createContentView(Bundle savedInstanceState) {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));

        // Set here, during the super constructor, so it is ready when addItems draws separators.
        dividerColor = Color.parseColor("#d1d1d1");

        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundResource(R.drawable.bg_shape_white);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.size16);
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.size16);


        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(layoutParams);
        rootLayout.addView(contentLayout);
        return rootLayout;
    }

    private void addItems(String[] items) {
        // Null or empty items leave the options block with no rows; the cancel button is still
        // added.
        if (items == null || items.length == 0) {
            return;
        }
        //TextView 高度
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(-1, buttonHeight);
        textViewParams.gravity = Gravity.CENTER;
        //分割线
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1,
                1);

        // A separator follows every item but the last; for example, three items give three rows
        // and two 1 px lines.
        for (int i = 0; i < items.length; i++) {
            String text = items[i];
            TextView textView = createItemView(Color.parseColor("#0179FF"), text, i);
            contentLayout.addView(textView, textViewParams);
            if (i != items.length - 1) {
                View line = new View(context);
                line.setBackgroundColor(dividerColor);
                contentLayout.addView(line, lineParams);
            }
        }
    }

    private void addCancelButton() {
        // showCancel defaults to true in the Builder.
        if (!builder.showCancel){
            return;
        }
        // Tag -1 marks the cancel button, so onClick closes the dialog without calling the
        // listener.
        TextView cancelButton = createItemView(Color.parseColor("#0179FF"), "取消", -1);
        cancelButton.setBackgroundResource(R.drawable.bg_shape_white);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, buttonHeight);
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.size16);
        layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.size16);
        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.size16);
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.size16);

        // Added to rootLayout, not contentLayout, so it sits below the options block as a separate
        // white block with its own margins.
        rootLayout.addView(cancelButton, layoutParams);
    }

    private TextView createItemView(int textColor, String text, int tag) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        // The tag carries the option's position (or -1) to onClick, where it is unboxed to int.
        textView.setTag(tag);
        textView.setOnClickListener(this);
        textView.setBackgroundResource(R.color.transparent);
        return textView;
    }

    @Override
    protected float getHeightRatio() {
        return buttonHeight * 3.0f;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        if (builder.listener != null && index != -1) {
            builder.listener.onOptionClick(this, index);
        }
        // The dialog closes after any tap, including cancel or a click with no listener set.
        this.cancel();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState, View contentView) {

    }


    public static class Builder {

        private Context context;
        private String[] items;

        private int primaryColor;
        private int secondaryColor;
        private boolean showCancel = true;

        private OnOptionClickListener listener;


        public Builder(Context context) {
            this.context = context;
            this.primaryColor = Color.parseColor("#8A2BE2");
            this.secondaryColor = Color.parseColor("#8A2BE2");
        }


        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }


        public Builder setListener(OnOptionClickListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * Items are laid out during construction, so they must be set before build; the listener,
         * by contrast, is read from the Builder on each click.
         */
        public OptionDialog build() {
            return new OptionDialog(context, this);
        }
    }


    public interface OnOptionClickListener {

        /**
         * position is the zero-based index into the items array.
         */
        void onOptionClick(OptionDialog dialog, int position);
    }
}
