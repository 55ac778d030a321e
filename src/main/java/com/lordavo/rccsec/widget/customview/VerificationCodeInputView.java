/*
 * Limits the text to six characters with a length filter and watches every change. Reaching six
 * characters reports the whole code, and the first change after that which leaves fewer characters
 * reports clearing. The complete flag makes the clear callback fire once per completed code, not
 * on every deletion.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 验证码/安全密码输入框：最多输入6位，输满时回调完整内容，输满后再删除时回调清除。
 */
public class VerificationCodeInputView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;

    private InputCompleteListener listener;
    /**
     * Whether the last reported state was a complete code, so a deletion afterwards reports
     * onInputCleared once.
     */
    private boolean complete = false;

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The filter cuts typed or pasted input beyond six characters, so the length test in
        // onTextChanged can only meet exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    public void setOnInputListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Without a listener, complete is not updated either, so a listener set later starts from
        // whatever state complete already had.
        if (listener == null) {
            return;
        }
        // Any change that still leaves six characters reports again, for example replacing one
        // character.
        if (text.length() == CODE_LENGTH) {
            complete = true;
            listener.onComplete(text.toString());
        } else if (complete) {
            complete = false;
            listener.onInputCleared();
        }
    }

    public interface InputCompleteListener {
        void onComplete(String content);

        void onInputCleared();
    }
}
