/*
 * Labels a chart axis value as whole kilometres: the int cast truncates toward zero, so 12.9
 * becomes "12KM"; the axis argument is ignored.
 */
package com.lordavo.rccsec.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MileageAxisValueFormatter implements IAxisValueFormatter
{

    @Override
    public String getFormattedValue(float value, AxisBase axis)
    {
        return String.valueOf((int) value) + "KM";
    }
}
