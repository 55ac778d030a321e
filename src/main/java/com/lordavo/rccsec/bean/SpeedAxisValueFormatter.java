package com.lordavo.rccsec.bean;

import a.f.a.a.c.a_2;
import a.f.a.a.d.c_2;

public class SpeedAxisValueFormatter implements c_2 {
    @Override
    public String getFormattedValue(float value, a_2 axis) {
        // The cast truncates toward zero: 59.9 becomes "59KM/H".
        return String.valueOf((int) value) + "KM/H";
    }
}
