// Stands in for MPAndroidChart 3.0.x (not served by any registry): a small working bar chart with the members the app calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    /**
     * Only enabled and formSize affect drawing here; form, alignments, orientation, inside and
     * spacing are stored but unused, unlike the library.
     */
    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setVerticalAlignment(LegendVerticalAlignment v) {
        vertical = v;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment h) {
        horizontal = h;
    }

    public void setOrientation(LegendOrientation o) {
        orientation = o;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }

    public void setForm(LegendForm f) {
        form = f;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
