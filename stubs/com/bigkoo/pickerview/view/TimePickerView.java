// Stands in for the TimePickerView of Bigkoo's Android-PickerView (com.bigkoo.pickerview.view.TimePickerView).
// Small working version: a dialog built from the configured layout, one NumberPicker per shown
// field (year, month, day, hour, minute, second), kept inside the configured date range; submit
// reports the chosen time to the select listener.
package com.bigkoo.pickerview.view;

import app.picker.config.PickerConfig;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lordavo.rccsec.R;

import java.util.Calendar;

public class TimePickerView {
    /**
     * Calendar fields of the six columns, in the order of PickerConfig.type.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerConfig config;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    /**
     * The time the columns show; columns that are hidden keep its values.
     */
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerConfig config) {
        this.config = config;
        dialog = new Dialog(config.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(config.context).inflate(config.layoutRes, null, false);
        root.setBackgroundColor(config.bgColor);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(config.cancelOutside);
        initTopBar(root);
        if (config.date != null) {
            current.setTimeInMillis(config.date.getTimeInMillis());
        }
        clampToRange();
        LinearLayout container = root.findViewById(R.id.timepicker);
        String[] labels = {config.labelYear, config.labelMonth, config.labelDay,
                config.labelHour, config.labelMinute, config.labelSecond};
        for (int i = 0; i < FIELDS.length; i++) {
            if (config.type != null && i < config.type.length && config.type[i]) {
                pickers[i] = createPicker(container, i, labels[i]);
            }
        }
        updateRanges();
    }

    private void initTopBar(View root) {
        root.findViewById(R.id.rv_topbar).setBackgroundColor(config.titleBgColor);
        TextView title = root.findViewById(R.id.tvTitle);
        title.setTextColor(config.titleColor);
        title.setTextSize(config.titleSize);
        if (config.textContentTitle != null) {
            title.setText(config.textContentTitle);
        }
        Button cancel = root.findViewById(R.id.btnCancel);
        cancel.setTextColor(config.cancelColor);
        if (config.textContentCancel != null) {
            cancel.setText(config.textContentCancel);
        }
        cancel.setOnClickListener(v -> {
            dismiss();
            if (config.cancelListener != null) {
                config.cancelListener.onClick(v);
            }
        });
        Button submit = root.findViewById(R.id.btnSubmit);
        submit.setTextColor(config.submitColor);
        if (config.textContentConfirm != null) {
            submit.setText(config.textContentConfirm);
        }
        submit.setOnClickListener(v -> {
            if (config.timeSelectListener != null) {
                config.timeSelectListener.onTimeSelect(current.getTime(), v);
            }
            dismiss();
        });
    }

    private NumberPicker createPicker(LinearLayout container, final int index, final String label) {
        // Columns here are android.widget.NumberPicker views, while the library draws its columns
        // with its own WheelView wheels.
        NumberPicker picker = new NumberPicker(config.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(config.cyclic);
        // Months are 0-based in Calendar but shown from 1.
        final int offset = FIELDS[index] == Calendar.MONTH ? 1 : 0;
        picker.setFormatter(value -> (value + offset) + (label == null || config.centerLabel ? "" : label));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            current.set(FIELDS[index], newVal);
            clampToRange();
            updateRanges();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        container.addView(picker, params);
        if (label != null && config.centerLabel) {
            TextView labelView = new TextView(config.context);
            labelView.setText(label);
            labelView.setTextSize(config.contentTextSize);
            container.addView(labelView);
        }
        return picker;
    }

    /**
     * Sets each shown column's bounds from the range and the larger fields already chosen, then
     * its value from the current time.
     */
    private void updateRanges() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int min = current.getActualMinimum(FIELDS[i]);
            int max = current.getActualMaximum(FIELDS[i]);
            if (FIELDS[i] == Calendar.YEAR) {
                min = config.startDate != null ? config.startDate.get(Calendar.YEAR) : 1900;
                max = config.endDate != null ? config.endDate.get(Calendar.YEAR) : 2100;
            } else {
                if (config.startDate != null && sameUpTo(current, config.startDate, i)) {
                    min = config.startDate.get(FIELDS[i]);
                }
                if (config.endDate != null && sameUpTo(current, config.endDate, i)) {
                    max = config.endDate.get(FIELDS[i]);
                }
            }
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(current.get(FIELDS[i]));
        }
    }

    /**
     * Whether the two times agree in every field larger than the one at index.
     */
    private static boolean sameUpTo(Calendar a, Calendar b, int index) {
        for (int i = 0; i < index; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private void clampToRange() {
        if (config.startDate != null && current.before(config.startDate)) {
            current.setTimeInMillis(config.startDate.getTimeInMillis());
        }
        if (config.endDate != null && current.after(config.endDate)) {
            current.setTimeInMillis(config.endDate.getTimeInMillis());
        }
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(config.bgColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside dialog mode this still opens a Dialog, only pinned to the bottom, unlike the
            // library, which adds the picker view to the activity's decor view.
            if (!config.dialog) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
