/*
 * Shows a NumericWheelAdapter's items as three rows centred vertically. The middle row is
 * currentItem, drawn in black with the label added. Vertical drags become whole-row steps that go
 * through setCurrentItem, which bounds or wraps the index and notifies every registered listener
 * only on a real change. The row height, taken from the text size, ties measuring, drawing and
 * dragging together.
 */
package com.lordavo.rccsec.widget.datewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the current item in the middle with its neighbours above and below; dragging
 * up or down by one row height moves one item, cyclic wheels wrap round.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 3;

    private NumericWheelAdapter adapter;
    /**
     * Starts at 0. setAdapter leaves it unchanged.
     */
    private int currentItem;
    private String label = "";
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 sp converted to pixels, so the text follows the user's font scale.
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An out-of-range index is ignored unless the wheel is cyclic, when it wraps. Example with 12
     * items: -1 becomes ((-1 % 12) + 12) % 12 = 11, and 13 becomes 1.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Listeners run after currentItem is updated, so getCurrentItem inside a callback gives
        // the new index. Setting the same index notifies no one.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void moveToItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    private int rowHeight() {
        // Example: 16 sp at a scaled density of 3 gives 48 px text and 96 px rows, so the wheel
        // wants 288 px for three rows.
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact height and caps this one at an at-most height.
        int height = resolveSize(rowHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        int row = rowHeight();
        // i runs from -1 to 1 for the row above, the current row and the row below. Rows past
        // either end are skipped unless the wheel is cyclic, when they wrap.
        for (int i = -1; i <= 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic || count == 0) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            String text = adapter.getItem(index) + (i == 0 ? label : "");
            // The baseline drops by a third of the text size so the glyphs sit about on the row's
            // centre line.
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + i * row + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up (y falling) gives positive steps, toward later items. The
                // cast truncates toward zero, so part of a row does nothing. lastY moves only by
                // whole rows, so the remainder carries over. Example: rows of 96 px and a 200 px
                // drag give 2 steps, and 8 px stay pending.
                int steps = (int) ((lastY - event.getY()) / rowHeight());
                if (steps != 0) {
                    lastY -= steps * rowHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
        }
        // Other actions, such as up, go to View's default handling.
        return super.onTouchEvent(event);
    }
}
