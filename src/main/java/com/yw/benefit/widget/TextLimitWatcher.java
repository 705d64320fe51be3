/*
 * Enforces an input limit on an EditText while the user types, in one of three modes chosen by
 * limitMode. Modes 101 and 102 treat the text as a positive integer capped at limit; mode 103 caps
 * the length and shows tipMessage. beforeTextChanged stores the text before the edit.
 * afterTextChanged reads the cursor, checks the mode's rule and, when it is broken, deletes the
 * character before the cursor and writes the text back. The optional listener is notified after
 * each non-empty edit that does not end in an early return.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.yw.benefit.utils.Utils;

public class TextLimitWatcher
        implements
        TextWatcher {

    /**
     * 输入框
     */
    private EditText editText;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 文本最大限度
     */
    private int limit;

    /**
     * 限定类型
     */
    private int limitMode;

    private TextLimitListener listener;

    /**
     * 选区起点
     */
    private int selectionStart;

    /**
     * 选区终点
     */
    private int selectionEnd;

    /**
     * 编辑前的字符
     */
    private CharSequence oldText;

    /**
     * 提示消息
     */
    private String tipMessage;

    // <editor-fold defaultstate="collapsed" desc="构造函数">

    public TextLimitWatcher(
            Context context,
            EditText editText,
            int limitMode,
            int limit,
            String tipMessage)
    {
        this.editText = editText;
        this.context = context;
        this.limitMode = limitMode;
        this.tipMessage = tipMessage;
        this.limit = limit;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="监听接口">

    @Override
    public void beforeTextChanged(
            CharSequence s,
            int start,
            int count,
            int after)
    {
        // Keeps the reference it is given; modes 102 and 103 read its length in afterTextChanged.
        oldText = s;
    }

    @Override
    public void onTextChanged(
            CharSequence s,
            int start,
            int before,
            int count)
    {

    }

    @Override
    public void afterTextChanged(
            Editable s)
    {
        // The cursor is read before any change so it can be put back after setText.
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // Empty text gets no check and no listener call.
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
        //上限的位数
        int limit_bit_length = String.valueOf(limit).length();
        switch (limitMode) {
            case 101:
                Integer value_integer = Integer.parseInt(s.toString());
                // A zero value (e.g. "0" or "00") clears the field and skips the listener.
                if (value_integer <= 0) {
                    editText.setText("");
                    return;
                }
                // With a limit of 500, "501" is cut for being over the limit, and any fourth digit
                // after "500" is cut.
                if (s.length() > limit_bit_length ||
                        value_integer > limit)
                {
                    // Removes the character just before the cursor plus any selection, i.e. the
                    // one just typed.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                break;
            case 102:
                Integer value_integer2 = Integer.parseInt(s.toString());
                if (value_integer2 <= 0) {
                    editText.setText("");
                    return;
                }
                // Unlike mode 101, the length test here uses oldText, not the new text.
                if (value_integer2 > limit ||
                        oldText.length() > limit_bit_length)
                {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                break;
            case 103:
                // Mode 103 compares oldText's length with limit itself, not with its digit count,
                // and shows tipMessage before trimming.
                if (oldText.length() > limit) {
                    Utils.showLong(tipMessage);
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                break;
        }
        // Reached for non-empty text in every mode, including limitMode values that match no case
        // and so apply no check.
        if (listener != null) {
            listener.onTextEdited(s);
        }
    }

    public void setTextListener(TextLimitListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that afterTextChanged fires once the mode's rule has been checked and, if needed,
     * applied.
     */
    public interface TextLimitListener {

        /**
         * 文本编辑后触发接口
         */
        void onTextEdited(
                Editable s);
    }


}
