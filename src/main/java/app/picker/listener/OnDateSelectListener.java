/*
 * Callback handed the selected Date; PickerConfig stores one as dateSelectListener.
 */
package app.picker.listener;

import java.util.Date;

/**
 * 时间选择后回调接口
 */
public interface OnDateSelectListener {
    void onDateSelect(Date date);
}
