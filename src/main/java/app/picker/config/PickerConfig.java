/*
 * Holds every picker option as public mutable fields with defaults. Builders write the fields, and
 * a picker view receives the whole object. The constructor's only job is to choose the layout
 * resource from its type argument.
 */
package app.picker.config;

import app.picker.PickerLayouts;
import app.picker.listener.OnDateSelectListener;
import app.picker.listener.OnTimeSelectListener;
import app.picker.listener.OnViewClickListener;
import app.picker.listener.PickerDecorator;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerConfig {
    public Context context;

    /**
     * 选择监听
     */
    public OnTimeSelectListener timeSelectListener;
    public OnDateSelectListener dateSelectListener;

    public OnViewClickListener layoutListener;

    public PickerDecorator decorator;

    public View.OnClickListener cancelListener;

    /**
     * PickerView
     */
    public ViewGroup decorView;
    public int layoutRes;
    public boolean focusable = false;
    public boolean drawDivider = false;
    public boolean draggable = false;
    public boolean loop = false;
    /**
     * Index order is year, month, day, hour, minute, second, so the default shows a date without a
     * time.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public boolean cyclic = false;
    public boolean dialog;
    public boolean alphaGradient = false;
    public int gravity = Gravity.CENTER;
    public int visibleItemCount = 9;



    /**
     * TimePickerView 主要设置
     */
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Both stay 0 unless something assigns them; startDate and endDate are set separately as
     * Calendars.
     */
    public int startYear;
    public int endYear;

    /**
     * Colors here are ARGB ints. Every default starts with alpha FF, so all are fully opaque.
     */
    public int textColorOutside = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;

    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int dividerColor = 0xFFD5D5D5;
    /**
     * Read as ARGB, -1 is 0xFFFFFFFF; bgColor uses the same default.
     */
    public int outsideColor = -1;

    public int titleSize = 18;
    public int contentTextSize = 18;
    public int subCalSize = 17;

    public int bgColor = -1;
    public int titleColor = 0xFF000000;
    public int titleBgColor = 0xFFF5F5F5;


    public float lineSpacingMultiplier = 1.6F;

    public String textContentTitle;
    public String textContentConfirm;
    public String textContentCancel;

    public Typeface typeface = Typeface.MONOSPACE;

    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHour;
    public String labelMinute;
    public String labelSecond;

    /**
     * All six offsets default to 0.
     */
    public int xOffsetYear;
    public int xOffsetMonth;
    public int xOffsetDay;
    public int xOffsetHour;
    public int xOffsetMinute;
    public int xOffsetSecond;

    /**
     * Null until TimePickerBuilder.setDate assigns it.
     */
    public Calendar date;

    public boolean centerLabel = false;

    public boolean cancelOutside = true;
    public boolean curved = false;

    /**
     * Any type other than 1, such as the 2 passed by TimePickerBuilder, gets the time layout.
     */
    public PickerConfig(int type) {
        // 1 为选项选择器布局，其余为时间选择器布局
        if (type == 1) {
            layoutRes = PickerLayouts.pickerview_options;
        } else {
            layoutRes = PickerLayouts.pickerview_time;
        }
    }
}
