/*
 * Custom view that draws a count inside a blue disc ringed in white at its left end, an optional
 * bold title to the right of the disc, and a white line along the bottom. All geometry derives
 * from the view height, with the disc centred at half the height. setNum and setText store their
 * value and then redraw.
 */
package com.lordavo.rccsec.widget.customview;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lordavo.rccsec.R;

/**
 * 类描述:自定义提示数量控件<br>
 */

public class NumCircle extends View {
    private Paint paint = new Paint();
    private int num = 0;
    private String text;

    public NumCircle(Context context) {
        super(context);
    }

    public int getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //外边白色圆
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextSize(1);
        paint.setAntiAlias(true); //消除锯齿
        // Outer white disc of radius height/4. The blue disc drawn next is 2 pixels smaller, which
        // leaves a 2-pixel ring. For a height of 80 the radii are 20 and 18, centred at (40, 40).
        canvas.drawCircle(getHeight() / 2, getHeight() / 2, getHeight() / 4, paint);

        canvas.save();
        canvas.restore();

        paint.reset();//重置
        //蓝色实心圆
        paint.setColor(Color.parseColor("#00AEFF"));
        paint.setTextSize(2);
        paint.setAntiAlias(true); //消除锯齿
        canvas.drawCircle(getHeight() / 2, getHeight() / 2, getHeight() / 4 - 2, paint);

        canvas.save();
        canvas.restore();
        paint.reset();

        //文字数量白色
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextSize(getHeight() / 2 - 6);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // The number's text size is height/2 - 6, centred on the disc, and the baseline is lowered
        // by a third of that size. A height of 80 gives size 34 and baseline 40 + 11 = 51.
        canvas.drawText(num + "", getHeight() / 2, getHeight() / 2 + (getHeight() / 2 - 6) / 3, paint);

        canvas.save();
        if (text != null && !"".equals(text)) {
            canvas.restore();
            paint.reset();

            //文字标题黑色
            paint.setColor(Color.parseColor("#000000"));
            paint.setTextSize(getHeight() / 4);
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            //如果文字长度超过宽度换行,算法：假设半字和半角字母字符都刚好能塞满内容宽度来做计算,必要时可加空白
            float tw = paint.measureText(text);
            // The title area is the width minus the height, starting at x = height. Wider text is
            // split at a character index proportional to the fit ratio, minus 2 and clamped at 0.
            // Example: width 300, height 80 and a 15-character text measuring 330 give 220/330*15
            // = 10, so the first 8 characters go at y 40 and the rest at y 60.
            if (tw > getWidth() - getHeight()) {  //比例 计算裁截的位置
                canvas.drawText(text.substring(0, Math.max(0, (int) (((double) (getWidth() - getHeight()) / (double) tw) * text.length()) - 2)), getHeight(), getHeight() / 2, paint);
                canvas.drawText(text.substring(Math.max(0, (int) (((double) (getWidth() - getHeight()) / (double) tw) * text.length()) - 2)), getHeight(), getHeight() / 2 + getHeight() / 4, paint);
            } else {
                // The single-line baseline is height/2 + height/9 with integer division, for
                // example 40 + 8 for a height of 80.
                canvas.drawText(text, getHeight(), getHeight() / 2 + getHeight() / 3 / 3, paint);
            }
        }


        paint.reset();

        //底部白线
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), paint);


        super.onDraw(canvas);
    }


    //设置数量
    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    //设置标题内容
    public void setText(String text) {
        this.text = text;
        invalidate();
    }


    /**
     * Reads the initial title and count from the ncText and ncNum attributes. The count defaults
     * to 0 and the title to null, and a null title skips title drawing.
     */
    public NumCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumCircle);

        text = a.getString(R.styleable.NumCircle_ncText);
        num = a.getInt(R.styleable.NumCircle_ncNum, 0);

        a.recycle();
    }
}
