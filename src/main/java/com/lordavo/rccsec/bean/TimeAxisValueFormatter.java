/*
 * Formats chart axis values as whole numbers with a MIN suffix.
 */
package com.lordavo.rccsec.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class TimeAxisValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast drops the fraction: 12.7 gives "12MIN" and -0.5 gives "0MIN".
        return String.valueOf((int) value) + "MIN";
    }
}
