/*
 * Labels a chart axis value as a whole number with an "L" suffix: the int cast truncates toward
 * zero, so 7.8 becomes "7L"; the axis argument is ignored.
 */
package com.lordavo.rccsec.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class OilAxisValueFormatter implements IAxisValueFormatter
{
    @Override
    public String getFormattedValue(float value, AxisBase axis)
    {
        return String.valueOf((int) value)+"L";
    }
}
