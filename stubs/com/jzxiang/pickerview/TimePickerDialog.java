// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview), which no registry serves:
// a small dialog with one NumberPicker per field of the chosen Type, a title bar in the theme colour
// and cancel/confirm buttons. Confirm hands the chosen time (in milliseconds) to the callback.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends DialogFragment {

    private int themeColor = 0xFFE66E8C;
    private long currentMillseconds = System.currentTimeMillis();
    private String title = "";
    private int wheelItemTextSize = 16;
    private Type type = Type.YEAR_MONTH_DAY;
    private OnDateSetListener callBack;

    private final List<NumberPicker> pickers = new ArrayList<>();
    private final List<Integer> fields = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        return dialog;
    }

    private View buildContent() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", padding);
        TextView titleView = barText(title, padding);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", padding);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillseconds);
        pickers.clear();
        fields.clear();
        switch (type) {
            case YEAR_MONTH_DAY:
                addWheel(wheels, calendar, Calendar.YEAR, "年");
                addWheel(wheels, calendar, Calendar.MONTH, "月");
                addWheel(wheels, calendar, Calendar.DAY_OF_MONTH, "日");
                break;
            case YEAR_MONTH:
                addWheel(wheels, calendar, Calendar.YEAR, "年");
                addWheel(wheels, calendar, Calendar.MONTH, "月");
                break;
            case MONTH_DAY_HOUR_MIN:
                addWheel(wheels, calendar, Calendar.MONTH, "月");
                addWheel(wheels, calendar, Calendar.DAY_OF_MONTH, "日");
                addWheel(wheels, calendar, Calendar.HOUR_OF_DAY, "时");
                addWheel(wheels, calendar, Calendar.MINUTE, "分");
                break;
            case HOURS_MINS:
                addWheel(wheels, calendar, Calendar.HOUR_OF_DAY, "时");
                addWheel(wheels, calendar, Calendar.MINUTE, "分");
                break;
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long millis = getSelectedMillis();
                dismiss();
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, millis);
                }
            }
        });
        return root;
    }

    private TextView barText(String text, int padding) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void addWheel(LinearLayout wheels, Calendar calendar, int field, String unit) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        int value = calendar.get(field);
        switch (field) {
            case Calendar.YEAR:
                picker.setMinValue(Math.min(value, 2000));
                picker.setMaxValue(Math.max(value, 2000) + 10);
                break;
            case Calendar.MONTH: // shown 1..12, stored 0..11
                picker.setMinValue(1);
                picker.setMaxValue(12);
                value = value + 1;
                break;
            case Calendar.DAY_OF_MONTH:
                picker.setMinValue(1);
                // Always 1 to 31 whatever the month, while the library's day wheel shrinks to the
                // length of the chosen month.
                picker.setMaxValue(31);
                break;
            case Calendar.HOUR_OF_DAY:
                picker.setMinValue(0);
                picker.setMaxValue(23);
                break;
            default:
                picker.setMinValue(0);
                picker.setMaxValue(59);
                break;
        }
        picker.setValue(value);
        // NumberPicker.setTextSize exists only from API 29, so on older systems the Builder's
        // wheel text size is ignored, whereas the library applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(wheelItemTextSize * getResources().getDisplayMetrics().scaledDensity);
        }
        wheels.addView(picker);
        TextView unitView = new TextView(getActivity());
        unitView.setText(unit);
        unitView.setTextColor(themeColor);
        wheels.addView(unitView);
        pickers.add(picker);
        fields.add(field);
    }

    private long getSelectedMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillseconds);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day is set last and clamped, so e.g. 31 with February gives the 28th/29th.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < pickers.size(); i++) {
            int field = fields.get(i);
            int value = pickers.get(i).getValue();
            if (field == Calendar.DAY_OF_MONTH) {
                day = value;
            } else if (field == Calendar.MONTH) {
                calendar.set(Calendar.MONTH, value - 1);
            } else {
                calendar.set(field, value);
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTimeInMillis();
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
