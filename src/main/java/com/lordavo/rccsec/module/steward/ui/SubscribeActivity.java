/*
 * Collects a booking time and a note and submits them as a 4S steward booking. initData shows the
 * current time as a default label, and tapping the time row opens a month-day-hour-minute picker.
 * onDateSet accepts only times that are not in the past; it stores an accepted time both in the
 * label and in bookTime. The toolbar's right button, labelled 提交, sends bookTime and the note text
 * to SubscribeModelPresenter, unless the stored preferences mark the user as a visitor.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.DateUtils;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.SubscribeModelPresenter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * 4S车管家subscribe界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_subscribe,
        toolbarTitle = R.string.input_hit
)
public class SubscribeActivity extends BaseActivity implements BaseView, OnDateSetListener {

    @BindView(R.id.timeDialogrelativeLayout)
    RelativeLayout timeDialogrelativeLayout;

    @BindView(R.id.datetxt)
    TextView datetxt;

    @BindView(R.id.toolbar_right_button)
    Button toolbarRightButton;
    @BindView(R.id.subscribeText)
    EditText subscribeText;

    /**
     * Parts of the displayed time: they hold the current time after initData, and the picked time
     * after an accepted onDateSet.
     */
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    /**
     * Set only by an accepted onDateSet, in the form yyyy-MM-dd HH:mm:00. It stays null until
     * then, so submitting before picking a time passes null.
     */
    private String bookTime;

    private void showTimePicker(String title, Type timeType) {
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setThemeColor(ContextCompat.getColor(SubscribeActivity.this, R.color.percent_pink_red))
                .setCurrentMillseconds(System.currentTimeMillis()).setTitleStringId(title)
                .setWheelItemTextSize(16).setCallBack(this).setType(timeType).build();
        // The title string also serves as the dialog's fragment tag.
        dialog.show(getSupportFragmentManager(), title);
    }

    @Override
    protected void initData() {
        /*获取当前系统时间*/
        long time = System.currentTimeMillis();
        // Integer division turns milliseconds into the seconds passed to DateUtils.format here;
        // 12999 ms becomes 12 s, and the sub-second part is dropped.
        long timess = time / 1000;
        year = DateUtils.format(timess,"yyyy");
        month = DateUtils.format(timess,"MM");
        day = DateUtils.format(timess,"dd");
        hour = DateUtils.format(timess,"HH");
        minute = DateUtils.format(timess,"mm");
        // Only the label is set; bookTime stays unset, so the default time shown on screen is not
        // what gets submitted.
        datetxt.setText(year + "年 " + month + "月 " + day + "日 " + hour + "时"
                + minute + "分");
    }

    @Override
    protected void initView() {
        toolbarRightButton.setVisibility(View.VISIBLE);
        toolbarRightButton.setText("提交");
    }

    @Override
    protected SubscribeModelPresenter createPresenter() {
        return new SubscribeModelPresenter(this);
    }

    @OnClick({R.id.toolbar_right_button, R.id.timeDialogrelativeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_button:
                // is_visitor defaults to false, so a missing preference lets the booking go
                // through.
                if (preferences.getBoolean("is_visitor", false)) {
                    showMessage(getString(R.string.visitor_no_permission));
                } else {
                    ((SubscribeModelPresenter) presenter).subscribe(bookTime, subscribeText.getText().toString());
                }
                break;
            // The picker offers only month, day, hour and minute wheels and starts at the current
            // time.
            case R.id.timeDialogrelativeLayout:
                // 选择月日时分类型
                showTimePicker("请选择预约时间", Type.MONTH_DAY_HOUR_MIN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // Rejects a time strictly earlier than now; a value equal to the current millisecond
        // passes. A rejected pick leaves bookTime and the label unchanged.
        if (System.currentTimeMillis() > millseconds) {
            Toast.makeText(this, "请选择大于当前的时间", Toast.LENGTH_SHORT).show();
        } else {
            long milliseconds = millseconds / 1000;
            year = DateUtils.format(milliseconds,"yyyy");
            month = DateUtils.format(milliseconds,"MM");
            day = DateUtils.format(milliseconds,"dd");
            hour = DateUtils.format(milliseconds,"HH");
            minute = DateUtils.format(milliseconds,"mm");
            // Seconds are always 00. For example, hour 09 and minute 05 give the time part
            // 09:05:00.
            bookTime = year+"-"+ month +"-"+ day +" "+ hour +":"+ minute +":"+"00";
            datetxt.setText(year + "年 " + month + "月 " + day + "日 " + hour
                    + "时 " + minute + "分");
        }
    }
}
