// Stands in for MPAndroidChart 3.0.x (not served by any registry): a small working bar chart with the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws the bars of the data's sets, x labels from the x axis formatter and the top value from the left axis formatter. */
public class BarChart extends View {
    /**
     * Never drawn here, unlike the library's description label.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Shadows, value count, pinch zoom and grid background are only stored and never take effect
     * in this chart.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** The top of the y range: the left axis maximum when set, else the largest value. */
    public float getYChartMax() {
        // Ignores the axis spaceTop, which the library adds above the largest value when no
        // maximum is set.
        float max = axisLeft.getAxisMaximum();
        if (max <= axisLeft.getAxisMinimum() && data != null) {
            max = data.getYMax();
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            // Draws nothing without data, unlike the library, which shows its no-data text.
            return;
        }
        float textSize = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        float left = getPaddingLeft() + textSize * 3;
        float top = getPaddingTop() + textSize;
        float bottom = getHeight() - getPaddingBottom() - textSize * 2;
        float width = getWidth() - getPaddingRight() - left;
        float min = axisLeft.getAxisMinimum();
        float range = getYChartMax() - min;
        if (range <= 0 || width <= 0 || bottom <= top) {
            return;
        }
        // Only the first data set is drawn; the library draws every set.
        IBarDataSet set = data.getDataSetByIndex(0);
        int count = set.getEntryCount();
        float slot = width / Math.max(count, 1);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, left + width, bottom, paint);
        if (axisLeft.getValueFormatter() != null) {
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(getYChartMax(), axisLeft), getPaddingLeft(), top, paint);
        }
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            float cx = left + slot * (e.getX() + 0.5f);
            float half = slot * data.getBarWidth() / 2;
            float h = (bottom - top) * Math.min(1f, (e.getY() - min) / range);
            paint.setColor(set.getColor());
            canvas.drawRect(cx - half, bottom - h, cx + half, bottom, paint);
            paint.setColor(Color.DKGRAY);
            if (set.isDrawValuesEnabled()) {
                // Values print as plain floats, ignoring the visible-count limit and BarData's
                // value text size, which the library applies.
                canvas.drawText(String.valueOf(e.getY()), cx - half, bottom - h - 2, paint);
            }
            if (xAxis.getValueFormatter() != null) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis), cx - half, bottom + textSize, paint);
            }
        }
        if (legend.isEnabled() && set.getLabel() != null) {
            paint.setColor(set.getColor());
            canvas.drawRect(left, bottom + textSize * 1.3f, left + legend.getFormSize(), bottom + textSize * 1.3f + legend.getFormSize(), paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), left + legend.getFormSize() * 2, bottom + textSize * 2, paint);
        }
    }
}
