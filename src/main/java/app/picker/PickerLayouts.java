/*
 * Holds the options picker and time picker layout ids as constants; the class cannot be
 * instantiated.
 */
package app.picker;

import com.lordavo.rccsec.R;

/**
 * 选择器布局：选项选择器与时间选择器各自的布局资源。
 */
public final class PickerLayouts {
    public static final int pickerview_options = R.layout.pickerview_options;
    public static final int pickerview_time = R.layout.pickerview_time;

    private PickerLayouts() {
    }
}
