/*
 * Formats chart axis values as whole speeds with a KM/H suffix.
 */
package com.lordavo.rccsec.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class SpeedAxisValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 59.9 gives "59KM/H".
        return String.valueOf((int) value) + "KM/H";
    }
}
