/*
 * Composes a form row in a RelativeLayout from an optional left icon, an optional left label, an
 * AppCompatEditText, an optional right icon that can act as a clear button, an optional
 * password-visibility check box and an optional bottom divider. The constructor first reads every
 * setting from styled attributes into fields, then initViews creates the child views. Each add
 * method decides from those fields whether to create its view, and anchors it to earlier views by
 * id. Typing updates the clear button's visibility and feeds optional text, editor-action and
 * right-icon listeners. getTextValue and setTextValue read and write the field.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.yw.benefit.R;

public class CSuperEditText extends RelativeLayout {

    private Context context;

    // 左图标 -- 左文本 -- 编辑框 -- 清除按钮 -- 警惕框 -- 分割线
    // 左图标
    private Drawable leftIcon;
    // 左图标尺寸,边距
    private int leftIconSize,leftIconMargin;

    /**
     * When clearable is on and no right icon attribute is given, readAttributes substitutes the
     * clear drawable, so a clearable field always has a right icon.
     */
    private Drawable rightIcon;
    private int rightIconSize,rightIconMargin;

    /**
     * Read only when inputType is 2; whether it is non-null decides if addCheckBox adds the
     * visibility toggle.
     */
    private Drawable checkIcon;

    // 左文本
    private String leftText;
    /**
     * leftTextWidth falls back to WRAP_CONTENT, a negative constant that layout params accept as a
     * size.
     */
    private int leftTextSize,leftTextColor,leftTextWidth,leftTextMargin;
    // 是否选择兼容模式
    private boolean useAppCompatText;

    // 输入提示内容
    private String hintText;
    /**
     * All sizes and margins here are pixel values from getDimensionPixelSize.
     */
    private int editTextSize,editTextColor,hintColor,editLeftMargin,editRightMargin;
    // 是否是单行输入
    private boolean singleLine;

    // 输入类型
    private int inputType;
    // 软键盘按钮事件
    private int editorAction;

    // 是否启动一键清除
    private boolean clearable;
    private int actionMode;
    // 文本输入的最大长度
    private int maxLength;

    // 分割线
    private int dividerHeight,dividerColor,dividerLeftMargin;

    // 默认尺寸
    private int defaultValue;

    /**
     * Created by addEditText; setInputType and setEditorAction write to it, which is why
     * addEditText calls them only after creating it.
     */
    private AppCompatEditText editText;
    /**
     * Null when no right icon is configured; the focus listener and text watcher touch it only
     * when rightIcon is non-null.
     */
    private AppCompatImageView rightIconView;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CSuperEditText(Context context) {
        this(context,null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CSuperEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CSuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Set before readAttributes, which uses it as the fallback for every margin.
        defaultValue = 0;
        // init to receive value
        readAttributes(context,attrs);
        // to set the layout
        initViews();
    }

    private void readAttributes(Context context,AttributeSet attrs){
        // Attributes are read by index into the CSuperEditText styleable array, with each getter's
        // second argument as the fallback when the attribute is missing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CSuperEditText);

        leftIcon = typedArray.getDrawable(8);
        rightIcon = typedArray.getDrawable(19);
        // Icon sizes fall back to WRAP_CONTENT, so an icon keeps its drawable's own size.
        leftIconSize = typedArray.getDimensionPixelSize(10,ViewGroup.LayoutParams.WRAP_CONTENT);
        rightIconSize = typedArray.getDimensionPixelSize(21,ViewGroup.LayoutParams.WRAP_CONTENT);

        // text
        leftText = typedArray.getString(11);
        leftTextSize = typedArray.getDimensionPixelSize(14,24);
        leftTextWidth = typedArray.getDimensionPixelSize(15,ViewGroup.LayoutParams.WRAP_CONTENT);
        useAppCompatText = typedArray.getBoolean(16, false);

        leftTextColor = typedArray.getColor(12,getResources().getColor(R.color.content));
        hintText = typedArray.getString(4);
        editTextSize = typedArray.getDimensionPixelSize(26,24);
        editTextColor = typedArray.getColor(23,getResources().getColor(R.color.content));
        hintColor = typedArray.getColor(5,getResources().getColor(R.color.hint));

        leftIconMargin = typedArray.getDimensionPixelSize(9,defaultValue);
        rightIconMargin = typedArray.getDimensionPixelSize(20,defaultValue);
        rightIconMargin = typedArray.getDimensionPixelSize(20,defaultValue);
        singleLine = typedArray.getBoolean(22,false);
        editLeftMargin = typedArray.getDimensionPixelSize(24, defaultValue);
        editRightMargin = typedArray.getDimensionPixelSize(25, defaultValue);


        dividerHeight = typedArray.getDimensionPixelSize(2, 0);
        dividerColor = typedArray.getColor(1, getResources().getColor(R.color.divider));
        dividerLeftMargin = typedArray.getDimensionPixelSize(3, 0);

        // Clearing is on unless turned off. A maxLength of -1 means addEditText adds no length
        // filter.
        clearable = typedArray.getBoolean(7,true);
        inputType = typedArray.getInt(6,0);
        editorAction = typedArray.getInt(0,0);
        actionMode = typedArray.getInt(18,1);
        maxLength = typedArray.getInt(17,-1);


        // Only inputType 2, the hidden-password case in setInputType, reads a toggle icon.
        if (inputType == 2){
            checkIcon = typedArray.getDrawable(27);
        }

        typedArray.recycle();
        // Runs after recycle, because it only reads fields already copied out of the TypedArray.
        if (clearable && rightIcon == null){
            rightIcon = getResources().getDrawable(R.drawable.icon_m_clear);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a wrap_content row in a 500-pixel parent measures 80 pixels tall; EXACTLY
        // and UNSPECIFIED specs pass through unchanged.
        int maxHeight = 80;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST 时高度固定为 80px
        if (heightMode == MeasureSpec.AT_MOST){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews(){
        // The right icon is added before the edit text, and the check box after both, because
        // addCheckBox rewires the layout params of whichever of them sits to its left.
        addLeftIcon();
        addLeftText();
        addRightIcon();
        addEditText();
        addCheckBox();
        addDivider();
    }

    private void addLeftIcon(){
        if (leftIcon == null){return;}
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.imageLeftView);
        // Square, with leftIconSize as the side.
        LayoutParams layoutParams = new LayoutParams(leftIconSize,leftIconSize);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        layoutParams.setMargins(leftIconMargin,0,0,0);
        imageView.setImageDrawable(leftIcon);
        addView(imageView,layoutParams);
    }

    private void addLeftText(){
        if (leftText == null){return;}
        TextView textView = null;
        if (useAppCompatText){
            textView = new AppCompatTextView(context);
        }else textView = new TextView(context);
        textView.setId(R.id.textLeftView);
        LayoutParams params = new LayoutParams(leftTextWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL,TRUE);
        // Anchored to the left icon only when one exists; otherwise the label sits at the parent's
        // left edge.
        if (leftIcon != null){
            params.addRule(RIGHT_OF,R.id.imageLeftView);
        }
        textView.setText(leftText);
        params.setMargins(leftTextMargin, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize);
        textView.setTextColor(leftTextColor);
        addView(textView,params);
    }

    private void addRightIcon(){
        if (rightIcon == null){return;}
        rightIconView = new AppCompatImageView(context);
        rightIconView.setId(R.id.imageRightView);
        LayoutParams params = new LayoutParams(rightIconSize,rightIconSize);
        params.addRule(CENTER_VERTICAL,TRUE);
        params.addRule(ALIGN_PARENT_RIGHT,TRUE);
        params.setMargins(0,0,rightIconMargin,0);
        rightIconView.setImageDrawable(rightIcon);

        // When clearable, the text is cleared first, so the listener receives the empty result
        // rather than the typed value.
        rightIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clearable){
                    setTextValue("");
                }
                if (rightIconListener !=null){
                    rightIconListener.onRightIconClick(CSuperEditText.this,getTextValue());
                }
            }
        });
        addView(rightIconView,params);
        // Starts hidden when clearable; the focus listener and text watcher show it once there is
        // text.
        if (clearable) {
            rightIconView.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void addEditText(){
        editText = new AppCompatEditText(context);
        editText.setId(R.id.editTextView);
        editText.setSingleLine(singleLine);
        // Both helpers write to editText, so they must follow its creation.
        setInputType(inputType);
        setEditorAction(editorAction);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        // setShowSoftInputOnFocus exists from API 21, which is why this method and the
        // constructors carry the LOLLIPOP requirement.
        editText.setShowSoftInputOnFocus(true);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Anchors after the left label if present, else after the left icon, so the field fills
        // the space between the left items and the right icon.
        if (leftText != null){
            params.addRule(RIGHT_OF,R.id.textLeftView);
        }else if (leftIcon != null){
            params.addRule(RIGHT_OF,R.id.imageLeftView);
        }

        if (rightIcon != null){
            params.addRule(LEFT_OF,R.id.imageRightView);
        }

        // With no background and no padding, the field's position depends only on the margins set
        // below.
        editText.setBackgroundDrawable(null);
        editText.setPadding(0,0,0,0);
        editText.setSingleLine(singleLine);
        setInputType(inputType);
        editText.setTextColor(editTextColor);
        // A maxLength of 0 or -1 adds no filter; a value of 11 caps input at 11 characters.
        if (maxLength > 0){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.setHintTextColor(hintColor);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        if (hintText != null){
            editText.setHint(hintText);
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,editTextSize);
        params.setMargins(editLeftMargin,0,editRightMargin,0);
        addView(editText,params);

        if (rightIcon != null) {
            // Shows the clear button on focus only when text is present, and hides it on focus
            // loss; focus arriving on an empty field changes nothing.
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (clearable) {
                        if (b && !editText.getText().toString().isEmpty()) {
                            rightIconView.setVisibility(View.VISIBLE);
                        } else if (!b) {
                            rightIconView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear button in step with the text regardless of focus: hidden when
                // empty, shown otherwise.
                if (rightIcon != null && clearable) {
                    if (editable.toString().isEmpty()) {
                        rightIconView.setVisibility(View.GONE);
                    } else {
                        rightIconView.setVisibility(View.VISIBLE);
                    }
                }
                // setTextValue and the clear action also pass through here, so the listener hears
                // programmatic changes as well as typing.
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged2(CSuperEditText.this, editable.toString());
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (editorActionListener != null){
                    editorActionListener.onEditorAction2(textView, i, keyEvent);
                }
                // Returning false lets the edit text also apply its default handling for the
                // action; the listener's own return value is ignored.
                return false;
            }
        });

    }


    // 辅助
    private void setEditorAction(int editorAction){
        this.editorAction = editorAction;
        // Values outside 1 to 6, such as the default 0, leave the IME options unchanged.
        switch (editorAction){
            case 1: editText.setImeOptions(EditorInfo.IME_ACTION_NONE);break;
            case 2: editText.setImeOptions(EditorInfo.IME_ACTION_GO);break;
            case 3: editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);break;
            case 4: editText.setImeOptions(EditorInfo.IME_ACTION_SEND);break;
            case 5: editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);break;
            case 6: editText.setImeOptions(EditorInfo.IME_ACTION_DONE);break;
        }
    }

    private void addCheckBox(){
        if (checkIcon == null) {return;}
        CheckBox checkBox = new CheckBox(context);
        checkBox.setButtonDrawable(checkIcon);
        // A generated id gives the neighbour something to anchor LEFT_OF against.
        checkBox.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        addView(checkBox,params);
        // The right icon if there is one, else the edit text, is moved to sit left of the check
        // box. Passing 0 for ALIGN_PARENT_RIGHT removes that rule, so the neighbour no longer
        // competes for the right edge.
        View leftNeighbour = rightIconView != null ? rightIconView : editText;
        LayoutParams neighbourParams = (LayoutParams) leftNeighbour.getLayoutParams();
        neighbourParams.addRule(ALIGN_PARENT_RIGHT,0);
        neighbourParams.addRule(LEFT_OF,checkBox.getId());
        leftNeighbour.setLayoutParams(neighbourParams);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every change flips between the hidden and visible password types, whatever the
                // checked value is.
                toggleInputType();
            }
        });
    }

    /**
     * Case 0 leaves the edit text's current type, and unknown values are stored but change
     * nothing. Case 22 is the visible-password partner of case 2 that toggleInputType switches to.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;

        switch (inputType){
            case 0: break;
            case 1: editText.setInputType(InputType.TYPE_CLASS_PHONE); break;
            case 2:editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); break;
            case 3: editText.setInputType(InputType.TYPE_CLASS_NUMBER); break;
            case 4: editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); break;
            case 5: editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD); break;
            case 6:editText.setInputType(InputType.TYPE_CLASS_TEXT); break;
            // 明文显示密码
            case 22: editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); break;

        }

    }



    private void addDivider(){
        // A height of 0 or below, the default, adds no divider.
        if (dividerHeight <= 0){return;}
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        // A plain View given WRAP_CONTENT takes the whole width on offer, so the divider runs from
        // dividerLeftMargin to the right edge.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,dividerHeight);
        params.leftMargin = dividerLeftMargin;
       params.addRule(ALIGN_PARENT_BOTTOM,TRUE);
       addView(divider,params);
    }

    public String getTextValue(){
        // Trimmed, so a field holding only spaces reads as an empty string.
        return editText.getText().toString().trim();
    }

    public void setTextValue(String value){
        // Moves the cursor to the end of the new text; value must not be null, because its length
        // is read.
        editText.setText(value);
        editText.setSelection(value.length());
    }

    public void setHintText(String value) {
        editText.setHint(value);
    }

    public void setEditable(boolean enable){
        if (!enable){
            rightIconView.setVisibility(View.GONE);
        }
        editText.setEnabled(enable);
    }

    private OnRightIconClickListener rightIconListener;
    public void setOnRightIconClickListener(OnRightIconClickListener listener){
        this.rightIconListener = listener;
    }

    public interface OnRightIconClickListener{
        void onRightIconClick(CSuperEditText editText,String textValue);
    }

    private OnEditorActionListener editorActionListener;
    public void setOnEidtorActionListener(OnEditorActionListener listener){
        this.editorActionListener = listener;
    }

    public interface  OnEditorActionListener{
        boolean onEditorAction2(TextView textView,int i,KeyEvent keyEvent);
    }

    public interface OnTextChangedListener{
        void onTextChanged2(CSuperEditText editText,String s);
    }

    private OnTextChangedListener textChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener listener){
        this.textChangedListener = listener;
    }

    /**
     * From type 2 it switches to 22, and from any other value back to 2. The first toggle on a
     * field built with inputType 2 therefore reveals the password.
     */
    public void toggleInputType() {

        if(inputType == 2){
            setInputType(22);
        }else setInputType(2);

        editText.setSelection(editText.getText().toString().length()); // 设置光标
    }
}
