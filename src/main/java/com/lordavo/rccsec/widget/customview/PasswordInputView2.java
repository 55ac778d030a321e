/*
 * Edit text that replaces its normal drawing with a row of equal cells, one per expected password
 * character, plus a filled dot in each cell that has a typed character. Its appearance comes from
 * piv attributes with resource defaults, read once in the constructor into fields and two paints.
 * onTextChanged keeps passwordCount equal to the text length and triggers a redraw. Setters update
 * the field, the matching paint where one exists, and invalidate. onDraw does not call the
 * superclass, so the base class never draws the typed characters or the cursor.
 */
package com.lordavo.rccsec.widget.customview;


import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.lordavo.rccsec.R;

/**
 * 类描述:密码设置视图<br>
 */
public class PasswordInputView2 extends AppCompatEditText {
    /**
     * Pixel gap between the outer border fill and the white inner fill.
     */
    private static final int innerInset = 5;
    /**
     * Stroke width for the cell dividers. onDraw sets it on borderPaint, and borderPaint keeps it
     * after drawing.
     */
    private static final int dividerStrokeWidth = 3;
    private int borderColor;
    private float borderRadius;
    private float borderWidth;
    /**
     * Number of characters currently in the text. Only onTextChanged sets it, and onDraw draws
     * that many dots.
     */
    private int passwordCount;
    /**
     * Number of cells. onDraw divides by it, so it must be at least 1.
     */
    private int passwordLength;
    private int passwordColor;
    private float passwordRadius;
    private float passwordWidth;
    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // paint circles for the password input characters
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   // paint the border, the background and the divisions

    public PasswordInputView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getting defined values
        Resources res = getResources();
        int defaultBorderColor = res.getColor(R.color.default_ev_border_color);
        float defaultBorderWidth = res.getDimension(R.dimen.default_ev_border_width);
        float defaultBorderRadius = res.getDimension(R.dimen.default_ev_border_radius);
        int defaultPasswordLength = res.getInteger(R.integer.default_ev_password_length);
        int defaultPasswordColor = res.getColor(R.color.default_ev_password_color);
        float defaultPasswordWidth = res.getDimension(R.dimen.default_ev_password_width);
        float defaultPasswordRadius = res.getDimension(R.dimen.default_ev_password_radius);

        //getting custom attributes, if any
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);

        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            borderColor = array.getColor(R.styleable.PasswordInputView_pivBorderColor, defaultBorderColor);
            borderWidth = array.getDimension(R.styleable.PasswordInputView_pivBorderWidth, defaultBorderWidth);
            borderRadius = array.getDimension(R.styleable.PasswordInputView_pivBorderRadius, defaultBorderRadius);
            passwordLength = array.getInt(R.styleable.PasswordInputView_pivPasswordLength, defaultPasswordLength);
            passwordColor = array.getColor(R.styleable.PasswordInputView_pivPasswordColor, defaultPasswordColor);
            passwordWidth = array.getDimension(R.styleable.PasswordInputView_pivPasswordWidth, defaultPasswordWidth);
            passwordRadius = array.getDimension(R.styleable.PasswordInputView_pivPasswordRadius, defaultPasswordRadius);
        } finally {
            array.recycle();
        }

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // background and border
        RectF backgroundBorder = new RectF(0, 0, width, height);
        borderPaint.setColor(borderColor);
        canvas.drawRoundRect(backgroundBorder, borderRadius, borderRadius, borderPaint);
        RectF backgroundFill = new RectF(backgroundBorder.left + innerInset, backgroundBorder.top + innerInset,
                backgroundBorder.right - innerInset, backgroundBorder.bottom - innerInset);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(backgroundFill, borderRadius, borderRadius, borderPaint);

        // vertical divisions
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(dividerStrokeWidth);
        // Draws passwordLength - 1 dividers at integer-divided positions. A width of 300 and a
        // length of 6 put lines at x 50, 100, 150, 200 and 250.
        for (int i = 1; i < passwordLength; i++) {
            float x = width * i / passwordLength;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }

        //password circles
        float cy = height / 2;
        // Each dot is centred in its cell, because cx0 is half a cell width. With a width of 300
        // and a length of 6 the centres are 25, 75, 125 and so on. Integer division happens before
        // the conversion to float.
        float cx0 = width / passwordLength / 2;
        for (int i = 0; i < passwordCount; i++) {
            float cx = width * i / passwordLength + cx0;
            // The dot radius is passwordWidth.
            canvas.drawCircle(cx, cy, passwordWidth, passwordPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The full text length is counted, including any whitespace.
        passwordCount = text.toString().length();
        invalidate(); // force the view to be re-drawn if the text changes
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    /**
     * Only the field changes here; the next onDraw recomputes the cell positions from it.
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        invalidate();
    }

    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

    public void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }
}
