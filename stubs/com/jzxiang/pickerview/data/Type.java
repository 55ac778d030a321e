// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview), which no registry serves:
// the picker modes the app's screens ask for.
package com.jzxiang.pickerview.data;

/**
 * The library also has an ALL mode, year to minute, which this stub lacks.
 */
public enum Type {
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN,
    HOURS_MINS
}
