/*
 * Callback given the selected Date and a View; stored as PickerConfig.timeSelectListener.
 */
package app.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择后回调接口
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
