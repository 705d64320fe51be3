/*
 * Styles a TextView's text each time it is set, with setText choosing one mode: highlight from a
 * fixed start index to the end, highlight every match of up to three regular expressions, or make
 * text between marks clickable so taps report an index to a SpannableClickListener. Color,
 * underline and a style type (0 normal, 1 bold, 2 italic, 3 bold italic) come from XML attributes
 * and apply to whichever mode runs; a highlight color of 0 turns styling off. The setPattern
 * methods store patterns and then call setText so they take effect at once.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.yw.benefit.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 有两种使用方式:
 * (1) 使用指定起始下标spanStart进行spannable,从该下标到文本末尾整段高亮
 * 
 * (2) 自动匹配:按正则进行高亮匹配;左右mark相同或不同时,将mark之间的内容设为可点击
 * 
 * 高亮颜色为0时不进行spannable操作
 */
public class RSpannableTextView extends AppCompatTextView {

    /**
     * Called only from the clickable mark modes; with no listener set, taps on spans do nothing.
     */
    private SpannableClickListener spannableClickListener;
    /**
     * leftMark and rightMark are compiled as regular expressions, so marks containing regex
     * metacharacters need escaping.
     */
    private String firstPattern, secondPattern, thirdPattern, leftMark, rightMark, leftMarkBackup, rightMarkBackup;
    private int highlightColor; //点击的变色字段
    private boolean underlined;
    private int styleType;
    /**
     * -1 means no start index; any other value makes setText use index mode ahead of every pattern
     * and mark mode.
     */
    private int spannableStart;
    private SpannableNextClickListener spannableNextClickListener;

    public RSpannableTextView(Context context) {
        this(context, null);
    }

    public RSpannableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RSpannableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RSpannableTextView, defStyle, 0);
        // Attributes are read by index within the RSpannableTextView styleable, so these indexes
        // must follow that styleable's declaration order.
        highlightColor = typedArray.getColor(0, -23529);
        leftMark = typedArray.getString(5);
        firstPattern = typedArray.getString(7);
        secondPattern = typedArray.getString(8);
        leftMarkBackup = typedArray.getString(5);
        rightMarkBackup = typedArray.getString(1);
        rightMark = typedArray.getString(1);
        spannableStart = typedArray.getInt(3, -1);
        underlined = typedArray.getBoolean(4, false);
        styleType = typedArray.getInt(9, 0);
        typedArray.recycle();

        //检测check,如果未指定left和right,初始化时候我们提供默认的配置
        if (leftMark == null || leftMark.isEmpty()) {
            leftMark = "《";
        }
        if (rightMark == null || rightMark.isEmpty()) {
            rightMark = "》";
        }
        // Text from XML already went through setText while the superclass was being built, when
        // highlightColor was still 0 and nothing was styled; setting it again applies the
        // attributes just read.
        setText(getText());//对xml中设置的文本进行spannable处理
    }

    public void setSpannableColor(int spannableColor) {
        // Only the next setText uses the new color; text already shown keeps its spans.
        this.highlightColor = spannableColor;
    }

    /**
     * 传入pattern对正文进行匹配高亮
     *
     * @param pattern 为正则表达式，可传入一般变量
     * @param content 待匹配的字符串
     */
    public void setPattern(String pattern, String content) {
        // Second and third patterns from earlier calls stay set, so they are still applied after
        // this one.
        this.firstPattern = pattern;
        setText(content);
    }

    /**
     * Any third pattern from an earlier call still applies after these two.
     */
    public void setPatternPair(String pattern1, String pattern2, String content) {
        firstPattern = pattern1;
        secondPattern = pattern2;
        setText(content);
    }

    public void setPatternTriple(String pattern1, String pattern2, String pattern3, String content) {
        firstPattern = pattern1;
        secondPattern = pattern2;
        thirdPattern = pattern3;
        setText(content);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        CharSequence charSequence = text;
        if (spannableStart != -1) {
            charSequence = applyIndexSpan(text);
        } else if (firstPattern != null) { //为自定义模式
            charSequence = applyFirstPattern(text);
            if (secondPattern != null) {
                charSequence = applySecondPattern(charSequence);
            }
            if (thirdPattern != null) {
                charSequence = applyThirdPattern(charSequence);
            }
        } else if (leftMark.equals(rightMark)) { //为mark相同模式
            charSequence = applyClickableMarks(text);
            // LinkMovementMethod routes taps to the ClickableSpans, and a transparent highlight
            // color keeps the tapped span from being tinted.
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        } else {// 为mark不同模式
            charSequence = applyClickableRange(text);
            //必须要设置这个，不然点击没反应
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        super.setText(charSequence, type);
    }

    public void setSpannableClickListener(SpannableClickListener clickListener) {
        spannableClickListener = clickListener;
    }

    public void setOnSpannableNextClickListener(SpannableNextClickListener nextClickListener) {
        spannableNextClickListener = nextClickListener;
    }


    /**
     * 进行指定起始位置spannable操作
     */
    private CharSequence applyIndexSpan(CharSequence spannable) {
        // Color 0 or an out-of-range start returns the text as is. For 'abcdef' with start 2,
        // 'cdef' gets the color, optional underline and style.
        if (highlightColor == 0 || spannableStart < 0 || spannableStart >= spannable.length()) {
            return spannable;
        }
        SpannableString spannableString = new SpannableString(spannable);
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), spannableStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underlined) {
            spannableString.setSpan(new UnderlineSpan(), spannableStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        switch (styleType) {
            case 0:
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), spannableStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 1:
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), spannableStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return spannableString;
    }

    /**
     * 进行规则spannable操作
     *
     */
    private CharSequence applyFirstPattern(CharSequence spannable) {
        if (highlightColor == 0 || firstPattern.isEmpty()) {
            return spannable;
        }
        // SpannableString copies spans already on its input, so later pattern passes add to the
        // earlier ones rather than replacing them.
        SpannableString spannableString = new SpannableString(spannable);
        // The pattern is compiled on every call, and a malformed expression throws here, out of
        // setText.
        Pattern pattern = Pattern.compile(firstPattern);
        Matcher matcher = pattern.matcher(spannable);
        // Every match gets a color span, the style span for styleType (values outside 0 to 3 add
        // none) and, if enabled, an underline.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            switch (styleType) {
                case 0:
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            if (underlined) {
                spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 进行规则spannable操作
     *
     */
    private CharSequence applySecondPattern(CharSequence spannable) {
        // Same steps as applyFirstPattern with secondPattern, run on the output of the first pass.
        if (highlightColor == 0 || secondPattern.isEmpty()) {
            return spannable;
        }
        SpannableString spannableString = new SpannableString(spannable);
        Pattern pattern = Pattern.compile(secondPattern);
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            switch (styleType) {
                case 0:
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            if (underlined) {
                spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * 进行规则spannable操作
     */
    private CharSequence applyThirdPattern(CharSequence spannable) {
        // Same steps with thirdPattern; it runs last, after the first and, if set, second pass.
        if (highlightColor == 0 || thirdPattern.isEmpty()) {
            return spannable;
        }
        SpannableString spannableString = new SpannableString(spannable);
        Pattern pattern = Pattern.compile(thirdPattern);
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            switch (styleType) {
                case 0:
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            if (underlined) {
                spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 方式二,对成对的相同mark之间的内容进行链接化操作
     */
    private CharSequence applyClickableMarks(CharSequence spannable) {
        // Color 0 returns the text without clickable spans, though setText still installs
        // LinkMovementMethod.
        if (highlightColor == 0) {
            return spannable;
        }
        SpannableString clickableString = new SpannableString(spannable);
        // Only leftMark is searched; matches pair up in order, the first opening a range and the
        // next closing it.
        Pattern pattern = Pattern.compile(leftMark);
        Matcher matcher = pattern.matcher(spannable);
        int start = 0;
        boolean isStart = true;
        int clickIndex = -1;
        while (matcher.find()) {
            if (isStart) {
                start = matcher.start();
                isStart = false;
                continue;
            }
            // The span runs from the opening mark's start to the closing mark's end, marks
            // included. In '#b# x #d#' with mark '#', spans cover '#b#' as index 0 and '#d#' as
            // index 1; an unpaired last mark gets nothing.
            int end = matcher.end();
            // Indices count only completed pairs, starting at 0, and are what onSpanClick
            // receives.
            final int finalIndex = ++clickIndex;
            clickableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (spannableClickListener != null) {
                        Log.i("DDDDDD", "D::span::" + finalIndex);
                        spannableClickListener.onSpanClick(finalIndex);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Color and underline are applied here while drawing instead of as separate
                    // spans; only the style is added as its own span.
                    ds.setColor(highlightColor);
                    if (underlined) {
                        ds.setUnderlineText(true);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            switch (styleType) {
                case 0:
                    clickableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    clickableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    clickableString.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    clickableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            isStart = true;
        }

        return clickableString;
    }

    /**
     * 方式三,对左右mark之间的内容进行链接化操作,并且让内容为可点击形式
     */
    private CharSequence applyClickableRange(CharSequence spannable) {
        if (highlightColor == 0) {
            return spannable;
        }
        SpannableString spannableString = new SpannableString(spannable);

        Pattern patternUrlLeft = Pattern.compile(leftMark);
        Pattern patternUrlRight = Pattern.compile(rightMark);
        Matcher matcherLeft = patternUrlLeft.matcher(spannable);
        Matcher matcherRight = patternUrlRight.matcher(spannable);
        int clickIndex = -1;
        // Left and right matchers advance together, so the k-th left mark pairs with the k-th
        // right mark, and the loop stops as soon as either runs out.
        while (matcherLeft.find() && matcherRight.find()) {
            int leftStart = matcherLeft.start();
            int rightEnd = matcherRight.end();
            // A pair whose left mark starts at or after its right mark's end is skipped without
            // using an index. For '《A》《B》' the spans cover '《A》' as index 0 and '《B》' as index 1.
            if (leftStart >= rightEnd) {//检测
                continue;
            }
            final int finalIndex = ++clickIndex;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (spannableClickListener != null) {
                        spannableClickListener.onSpanClick(finalIndex);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(highlightColor);
                    if (underlined) {
                        ds.setUnderlineText(true);
                    }
                }
            }, leftStart, rightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            switch (styleType) {
                case 0:
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), leftStart, rightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), leftStart, rightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), leftStart, rightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), leftStart, rightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
        return spannableString;
    }

    public interface SpannableClickListener {
        /**
         * 可点击变色块点击监听
         *
         * @param index 可点击块index
         */
        void onSpanClick(int index);
    }

    public interface SpannableNextClickListener {
    }
}
