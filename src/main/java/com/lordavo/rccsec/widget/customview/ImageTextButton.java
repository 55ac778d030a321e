/*
 * Custom clickable view that draws an icon bitmap centred in its bounds and a single line of text
 * near its bottom, both configured from XML attributes. The constructor reads the attributes
 * first, then builds the paint and decodes the icon from them. onMeasure falls back to 100 pixels
 * for any dimension given as AT_MOST.
 */
package com.lordavo.rccsec.widget.customview;

import app.util.ScreenUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lordavo.rccsec.R;

/**
 * 类描述:已垂直的方式显示图标,水平的方式显示文字<br>
 */
public class ImageTextButton extends View {
    private float textSize;
    private int textColor;
    private String text;
    /**
     * Pixel height of a text line, descent minus ascent rounded up, used to place the text
     * baseline.
     */
    private int textHeight;

    /**
     * Drawable resource read from itbIcon, defaulting to R.drawable.ic_navigation. It is decoded
     * once into icon.
     */
    private int iconResId;

    private Bitmap icon;

    private Paint paint;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initPaint uses the textColor, textSize and iconResId that readAttributes
        // sets.
        readAttributes(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        icon = BitmapFactory.decodeResource(getResources(), iconResId);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        setClickable(true);
    }

    /**
     * 读取xml属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageTextButton, 0, 0);

        iconResId = a.getResourceId(R.styleable.ImageTextButton_itbIcon, R.drawable.ic_navigation);
        textColor = a.getColor(R.styleable.ImageTextButton_itbTextColor, Color.WHITE);
        // The default 16 is in pixels, and whatever value results is then multiplied by
        // ScreenUtils.getScale.
        textSize = a.getDimension(R.styleable.ImageTextButton_itbTextSize, 16);
        text = a.getString(R.styleable.ImageTextButton_itbText);
        if (text == null) {
            text = "";
        }

        textSize *= ScreenUtils.getScale(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制icon
        canvas.drawBitmap(icon, (getMeasuredWidth() - icon.getWidth()) / 2,
                (getMeasuredHeight() - icon.getHeight()) / 2, null);
        // The text starts half a text size from the left edge. Its baseline sits textHeight/2
        // above the bottom, so a height of 100 and a textHeight of 20 give a baseline at y 90.
        canvas.drawText(text, textSize / 2, getMeasuredHeight() - textHeight / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 100;
        int height = 100;

        // Each AT_MOST dimension becomes 100 pixels while the other keeps the spec size. When
        // neither is AT_MOST, the size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, height);
        }
    }
}
