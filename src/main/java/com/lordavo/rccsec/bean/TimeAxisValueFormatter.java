package com.lordavo.rccsec.bean;

import a.f.a.a.c.a_2;
import a.f.a.a.d.c_2;

public class TimeAxisValueFormatter implements c_2 {
    @Override
    public String getFormattedValue(float value, a_2 axis) {
        // The cast truncates the same way: 12.7 becomes "12MIN".
        return String.valueOf((int) value) + "MIN";
    }
}
