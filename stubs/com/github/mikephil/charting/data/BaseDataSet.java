// Stands in for MPAndroidChart 3.0.x (not served by any registry): a small working bar chart with the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T> {
    protected List<T> values;
    protected String label;
    protected int color = 0xFF8CEAFF;
    protected boolean drawValues = true;

    public BaseDataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    /**
     * Unlike MPAndroidChart, which recalculates the set's minimum and maximum after new values are
     * set, this stub only swaps the list.
     */
    public void setValues(List<T> values) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
