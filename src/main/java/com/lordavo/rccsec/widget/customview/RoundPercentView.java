/*
 * Draws a 270-degree ring gauge: a grey track, a pink progress arc, and three lines of text in the
 * centre. The arc moves one step at a time toward a requested value. setProgress clamps the value,
 * stores it as targetProgress and starts progressRunnable if no animation is running. The runnable
 * moves currentProgress by one every 100 ms and invalidates the view until it reaches the target.
 * onDraw takes the size and radius from the current bounds on every frame, and drawContent uses
 * them with currentProgress and maxProgress to place the arcs and text.
 */
package com.lordavo.rccsec.widget.customview;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lordavo.rccsec.R;

public class RoundPercentView extends View {

    private int viewWidth;
    private int viewHeight;
    private int radius;

    private int maxProgress;
    private int currentProgress;
    // 目标进度
    private int targetProgress;
    // 是否正在移动
    private boolean animating;

    // 描边宽度
    private float strokeWidth;

    private Paint progressPaint;
    private Paint textPaint;
    private Paint valuePaint;

    private Paint trackPaint;

    private String topText;
    private String centerText;
    private String bottomText;

    /**
     * Created without a Looper, so it binds to the thread that builds the view, normally the UI
     * thread; the animation ticks run there.
     */
    private final Handler handler = new Handler(); // 消息处理器

    private final Runnable progressRunnable = new Runnable() {
        public void run() {
            // The runnable reposts itself before stepping and cancels that pending post once it
            // reaches the target. For example, going from 0 to 100 takes 100 ticks, about 10
            // seconds.
            handler.postDelayed(this, 100);
            postInvalidate();//刷新View
            // The flag is cleared only when current equals target. setProgress checks it so that a
            // second runnable is never posted, which would double the step rate.
            animating = true;
            if (currentProgress < targetProgress) {
                currentProgress += 1;
            } else if (currentProgress > targetProgress) {
                currentProgress -= 1;
            } else {
                animating = false;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * 获取字体高度
     */
    private float getTextHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height is the ascent-to-descent span rounded up, minus 2 pixels.
        return (float) Math.ceil(fm.descent - fm.ascent) - 2;
    }

    public RoundPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        progressPaint = new Paint();
        textPaint = new Paint();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setAntiAlias(true);
        valuePaint = new Paint();
        valuePaint.setColor(Color.BLACK);
        valuePaint.setAntiAlias(true);
        // 轨道圆环
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.white_smoke));//白色
        // 粉色进度条圆环
        progressPaint.setColor(ContextCompat.getColor(context, R.color.percent_pink_red));
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp6);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RoundPercentView);
        topText = a.getString(R.styleable.RoundPercentView_rpv8_topText);
        centerText = a.getString(R.styleable.RoundPercentView_rpv2_centerText);
        bottomText = a.getString(R.styleable.RoundPercentView_rpv9_bottomText);
        maxProgress = a.getInteger(R.styleable.RoundPercentView_rpv4_maxProgress, 100);
        // Only currentProgress comes from XML; targetProgress stays 0, so the first setProgress
        // call animates from the XML value.
        currentProgress = a.getInteger(R.styleable.RoundPercentView_rpv1_progress, 0);
        a.recycle();
    }

    private void drawContent(Canvas canvas) {
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        //设置线帽为圆型
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);
        float d = (float) (radius * Math.sin(45.0));
        // 绘制轨道环形
        canvas.drawArc(new RectF(viewWidth / 2f - d, viewHeight / 2f - d, viewWidth / 2f + d, viewHeight / 2f + d), 135, 270, false, trackPaint);

        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        //设置线帽为圆型
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        //绘制进度的环形
        canvas.drawArc(new RectF(viewWidth / 2f - d, viewHeight / 2f - d, viewWidth / 2f + d, viewHeight / 2f + d), 135, currentProgress * 270f / maxProgress, false, progressPaint);

        // 绘制进度文字
        textPaint.setTextSize(radius / 6);
        float bottomTxtWidth = textPaint.measureText(topText);
        float progressTxtWidth = valuePaint.measureText(centerText);
        valuePaint.setTextSize(radius / 3);
        // The height is taken after the centre text size is set to radius/3; with a radius of 120
        // that size is 40. The top line, underline and bottom line are all offset from the centre
        // by this height.
        float textHeight = getTextHeight(valuePaint);
        canvas.drawText(topText, viewWidth / 2f - bottomTxtWidth / 2f, viewHeight / 2f - textHeight, textPaint);
        // 绘制进度数字文字
        canvas.drawText(centerText, viewWidth / 2f - progressTxtWidth / 2f, viewHeight / 2f, valuePaint);
        // 绘制进度文字底线
        progressPaint.setStrokeWidth(4);
        // The 4-pixel width set just above only lasts for this frame; the next drawContent call
        // resets progressPaint to strokeWidth before drawing the arc.
        canvas.drawLine(viewWidth / 2f - radius / 5f, viewHeight / 2f + textHeight / 4f, viewWidth / 2f + radius / 5f, viewHeight / 2f + textHeight / 4f, progressPaint);
        // 绘制底部文字
        bottomTxtWidth = textPaint.measureText(bottomText);
        canvas.drawText(bottomText, viewWidth / 2f - bottomTxtWidth / 2f, viewHeight / 2f + textHeight, textPaint);
    }

    // 获取当前进度值
    public synchronized int getProgress() {
        // Returns the requested target, not the value the arc is showing mid-animation.
        return targetProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        radius = Math.min(viewWidth, viewHeight) / 2;
        drawContent(canvas);
    }

    public void setDataStr(String dataStr) {
        this.centerText = dataStr;
        // postInvalidate can be called from any thread and schedules a redraw with the new centre
        // text.
        postInvalidate();
    }

    // 最大进度值
    public synchronized void setMaxProgress(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.maxProgress = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above the maximum are clamped; with a max of 100, setProgress(150) sets the
        // target to 100.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress != targetProgress) {
            targetProgress = progress;
            if (!animating) {
                // 不在移动状态
                handler.post(progressRunnable);
            }
        }
    }
}
