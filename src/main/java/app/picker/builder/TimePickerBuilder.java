/*
 * Fluent builder for a time picker. The constructor creates one PickerConfig with type 2, which
 * selects the time layout, and stores the context and selection listener in it. Each setter writes
 * one or more config fields and returns this, so calls can chain, and no value is checked. build()
 * passes that same config object, not a copy, to a new TimePickerView.
 */
package app.picker.builder;

import app.picker.config.PickerConfig;
import app.picker.listener.OnTimeSelectListener;

import android.content.Context;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * <p>描述：时间选择器构造器
 */

public class TimePickerBuilder {
    /**
     * Created once per builder, so repeated build() calls hand every view the same instance.
     */
    private PickerConfig config;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        config = new PickerConfig(2);
        this.config.context = context;
        config.timeSelectListener = listener;
    }

    public TimePickerView build() {
        return new TimePickerView(config);
    }

    /**
     * cancelOutside defaults to true in PickerConfig, so this call only has an effect when turning
     * it off.
     */
    public TimePickerBuilder setCancelOutside(boolean cancelOutside) {
        config.cancelOutside = cancelOutside;
        return this;
    }

    public TimePickerBuilder setDialog(boolean dialog) {
        config.dialog = dialog;
        return this;
    }

    /**
     * 年-月-日-时-分-秒 的顺序显示 控制时间单位的隐藏
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as passed, not copied. Without this call, PickerConfig's default
        // shows only the first three units.
        config.type = type;
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        config.bgColor = bgColor;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        config.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setSubmitText(String textContentConfirm) {
        config.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * The PickerConfig default is 18, the same as titleSize.
     */
    public TimePickerBuilder setContentTextSize(int textSize) {
        config.contentTextSize = textSize;
        return this;
    }

    /**
     * 设置默认选中的时间
     */
    public TimePickerBuilder setDate(Calendar date) {
        // The Calendar is kept by reference and stays null if never set.
        config.date = date;
        return this;
    }

    /**
     * 设置选项的单位
     */
    public TimePickerBuilder setLabels(String label1, String label2, String label3,
                                       String label4, String label5, String label6) {
        // Positional: label1 goes to year through label6 to second, matching the unit order used
        // by setType.
        config.labelYear = label1;
        config.labelMonth = label2;
        config.labelDay = label3;
        config.labelHour = label4;
        config.labelMinute = label5;
        config.labelSecond = label6;
        return this;
    }

    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        config.centerLabel = centerLabel;
        return this;
    }

    /**
     * 设置起止时间
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        // Both are stored as given; nothing here checks that startDate precedes endDate or that
        // either is non-null.
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }

    /**
     * 设置确定文字的颜色
     * @param textColorConfirm 颜色
     */
    public TimePickerBuilder setSubmitColor(int textColorConfirm) {
        // Overrides the PickerConfig default of 0xFF057DFF, which cancelColor also uses.
        config.submitColor = textColorConfirm;
        return this;
    }

    /**
     * 设置取消文字
     * @param textContentCancel 文字
     */
    public TimePickerBuilder setCancelText(String textContentCancel) {
        config.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * 设置标题栏背景颜色
     * @param titleBgColor 颜色
     */
    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        config.titleBgColor = titleBgColor;
        return this;
    }

    /**
     * 设置取消文字的颜色
     * @param textColorCancel  颜色
     */
    public TimePickerBuilder setCancelColor(int textColorCancel) {
        config.cancelColor = textColorCancel;
        return this;
    }

    /**
     * 设置标题文字的大小 sp
     * @param textSize 字体大小
     */
    public TimePickerBuilder setTitleSize(int textSize) {
        config.titleSize = textSize;
        return this;
    }

    /**
     * 设置标题文字
     * @param textContentTitle 文字
     */
    public TimePickerBuilder setTitleText(String textContentTitle) {
        config.textContentTitle = textContentTitle;
        return this;
    }

}
