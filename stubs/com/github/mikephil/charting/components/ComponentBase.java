// Stands in for MPAndroidChart 3.0.x (not served by any registry): a small working bar chart with the members the app calls.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // Stored raw; the library clamps it and converts dp.
        textSize = size;
    }
}
