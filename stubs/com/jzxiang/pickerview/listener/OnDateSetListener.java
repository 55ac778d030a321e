// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview), which no registry serves:
// the callback that receives the chosen time.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
