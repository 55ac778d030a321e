/*
 * Edits four car reminders: maintenance by mileage, maintenance by date, the yearly inspection
 * date and the insurance date. initView fills the interval spinner, loads the saved values from a
 * per-user preferences file and shows them. initData calls checkReminds on the presenter and
 * registers the listeners, and showRemind then fills in only values still unset locally, so saved
 * edits win over remote ones. Each later edit from the spinner, the last-mileage field or a wheel
 * recomputes the derived value, shows it and writes it back to the preferences at once.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.DateUtils;
import app.util.StringUtils;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RemindResponse;
import com.lordavo.rccsec.module.steward.presenter.RemindPresenter;
import com.lordavo.rccsec.module.subscribe.view.RemindView;
import com.lordavo.rccsec.widget.datewheel.NumericWheelAdapter;
import com.lordavo.rccsec.widget.datewheel.OnWheelChangedListener;
import com.lordavo.rccsec.widget.datewheel.WheelView;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 时间设置
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_remind_setting, toolbarTitle = R.string.remind_setting)
public class RemindSetActivity extends BaseActivity <RemindView, RemindPresenter> implements RemindView,
        AdapterView.OnItemSelectedListener, OnWheelChangedListener {

    private long nextMaintainMileage; //下次保养里程
    private long preMaintainMileage; //上次保养里程
    private int curMileage; //当前里程
    private int mileageInterval; //保养里程间隔
    /**
     * Dates are kept as text in the yyyy年MM月dd日 form; an empty string means no date is set yet,
     * which lets showRemind fill it in.
     */
    private String maintainDate;
    private String inspectionDate;
    private String insuranceDate;
    private int maintainMonthInterval; //保养月份间隔
    /**
     * A spinner position maps to an interval through this array, and showMileage maps the stored
     * interval back to a position.
     */
    private String[] mileageOptions = {"3000", "5000", "6000", "7000", "7500", "8000", "9000", "10000"};

    @BindView(R.id.maintain_mileage_item)
    LinearLayout llMaintainMileageItem;
    @BindView(R.id.maintain_date_item)
    LinearLayout llMaintainDateItem;
    @BindView(R.id.inspection_date_item)
    LinearLayout llInspectionDateItem;
    @BindView(R.id.insurance_date_item)
    LinearLayout llInsuranceDateItem;
    @BindView(R.id.maintain_mileage_arrow)
    ImageView ivMileageArrow;
    @BindView(R.id.maintain_date_arrow)
    ImageView ivMaintainDateArrow;
    @BindView(R.id.inspection_date_arrow)
    ImageView ivInspectionDateArrow;
    @BindView(R.id.insurance_date_arrow)
    ImageView ivInsuranceDateArrow;
    @BindView(R.id.mileage_interval)
    Spinner snMileageInterval;
    @BindView(R.id.inspection_year)
    WheelView wvInspectionYear;
    @BindView(R.id.inspection_month)
    WheelView wvInspectionMonth;
    @BindView(R.id.inspection_day)
    WheelView wvInspectionDay;
    @BindView(R.id.insurance_year)
    WheelView wvInsuranceYear;
    @BindView(R.id.insurance_month)
    WheelView wvInsuranceMonth;
    @BindView(R.id.insurance_day)
    WheelView wvInsuranceDay;
    @BindView(R.id.maintain_year)
    WheelView wvMaintainYear;
    @BindView(R.id.maintain_month)
    WheelView wvMaintainMonth;
    @BindView(R.id.maintain_day)
    WheelView wvMaintainDay;
    @BindView(R.id.interval_month)
    WheelView wvIntervalMonth;
    @BindView(R.id.last_maintain_mileage)
    EditText etLastMaintainMileage;
    @BindView(R.id.next_maintain_mileage)
    TextView tvNextMaintainMileage;
    @BindView(R.id.next_maintain_date)
    TextView tvNextMaintainDate;
    @BindView(R.id.next_inspection_date)
    TextView tvNextInspectionDate;
    @BindView(R.id.next_insurance_date)
    TextView tvNextInsuranceDate;
    @BindView(R.id.current_mileage)
    TextView tvCurMileage;
    @BindView(R.id.maintain_date)
    LinearLayout llMaintainDate;
    @BindView(R.id.insurance_date)
    LinearLayout llInsuranceDate;
    @BindView(R.id.inspection_date)
    LinearLayout llInspectionDate;
    @BindView(R.id.maintain_mileage)
    LinearLayout llMaintainMileage;

    /**
     * Reads the current user's state from a preferences file named after userName. The -1 defaults
     * for the last maintenance mileage and the mileage interval, and the empty date strings, mark
     * values not yet set. The month interval defaults to wheel index 3, which is 6 months.
     */
    private void loadRemindSettings() {
        preferences = getSharedPreferences(userName + "time_setting", MODE_PRIVATE);
        curMileage = preferences.getInt("curMileage", 0);
        nextMaintainMileage = preferences.getLong("nextMtnMileage", 0);
        preMaintainMileage = preferences.getLong("preMtnMileage", -1);
        mileageInterval = preferences.getInt("intervalMileage", -1);
        maintainMonthInterval = preferences.getInt("MtnTimeInterval", 3);
        maintainDate = preferences.getString("MaintenanceTime", "");
        insuranceDate = preferences.getString("Insurance", "");
        inspectionDate = preferences.getString("Verification", "");
    }

    private void showInspectionDate() {
        tvNextInspectionDate.setText(inspectionDate);
        initDatePickers(wvInspectionYear, wvInspectionMonth, wvInspectionDay);
    }

    private void showInsuranceDate() {
        tvNextInsuranceDate.setText(insuranceDate);
        initDatePickers(wvInsuranceYear, wvInsuranceMonth, wvInsuranceDay);
    }

    private void showMaintainDate() {
        tvNextMaintainDate.setText(maintainDate);
        initDatePickers(wvMaintainYear, wvMaintainMonth, wvMaintainDay);
        // The wheel lists 3 to 12 months, so its index is months minus 3; maintainMonthInterval
        // stores the index, not the month count.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(3, 12, "%02d");
        wvIntervalMonth.setAdapter(monthAdapter);
        wvIntervalMonth.setCurrentItem(maintainMonthInterval);
        wvIntervalMonth.setLabel("个月");
        wvIntervalMonth.setCyclic(true);
    }

    private void showMileage() {
        tvNextMaintainMileage.setText(String.format(getString(R.string.text_mileage), String.valueOf(nextMaintainMileage)));
        tvCurMileage.setText(String.format(getString(R.string.text_mileage), String.valueOf(curMileage)));
        etLastMaintainMileage.setText(String.valueOf(preMaintainMileage));
        // If the stored interval matches no option, as with the -1 default, the spinner keeps its
        // current selection.
        for (int i = 0; i < mileageOptions.length; i++) {
            if (mileageInterval == Integer.valueOf(mileageOptions[i])) {
                snMileageInterval.setSelection(i);
            }
        }
    }

    /**
     * Opens sections according to the remind_type extra: 1 opens both maintenance sections, 2 the
     * inspection date and 3 the insurance date, hiding the others. Any other value, including the
     * default 0, leaves the layout as inflated.
     */
    private void showRemindItems() {
        int remindType = getIntent().getIntExtra("remind_type", 0);
        if (remindType == 1) {
            llMaintainMileageItem.setVisibility(View.VISIBLE);
            ivMileageArrow.setSelected(true);
            llMaintainDateItem.setVisibility(View.VISIBLE);
            ivMaintainDateArrow.setSelected(true);
            llInspectionDate.setVisibility(View.GONE);
            llInsuranceDate.setVisibility(View.GONE);
        } else if (remindType == 2) {
            llInspectionDateItem.setVisibility(View.VISIBLE);
            ivInspectionDateArrow.setSelected(true);

            llMaintainMileage.setVisibility(View.GONE);
            llMaintainDate.setVisibility(View.GONE);
            llInsuranceDate.setVisibility(View.GONE);
        } else if (remindType == 3) {
            llInsuranceDateItem.setVisibility(View.VISIBLE);
            ivInsuranceDateArrow.setSelected(true);

            llMaintainMileage.setVisibility(View.GONE);
            llMaintainDate.setVisibility(View.GONE);
            llInspectionDate.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a year, month and day wheel to today. The year wheel covers the current year plus and
     * minus 20, which is 41 entries, so index 20 is this year. The month index is the zero-based
     * Calendar month, and the day index is the day minus 1.
     */
    private void initDatePickers(WheelView wvYear, WheelView wvMonth, WheelView wvDay) {
        Calendar c = Calendar.getInstance();
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(c.get(Calendar.YEAR) - 20,
                c.get(Calendar.YEAR) + 20);
        wvYear.setAdapter(numericWheelAdapter);
        int currentItem = 20;
        wvYear.setCurrentItem(currentItem);
        wvYear.setLabel("年");
        wvYear.setCyclic(true);

        numericWheelAdapter = new NumericWheelAdapter(1, 12, "%02d");
        wvMonth.setAdapter(numericWheelAdapter);
        currentItem = c.get(Calendar.MONTH);
        wvMonth.setCurrentItem(currentItem);
        wvMonth.setLabel("月");
        wvMonth.setCyclic(true);

        // The day adapter has to exist before setCurrentItem is called on the day wheel, so
        // updateDayWheel runs first.
        updateDayWheel(wvYear, wvMonth, wvDay);
        currentItem = c.get(Calendar.DAY_OF_MONTH) - 1;
        wvDay.setCurrentItem(currentItem);
        wvDay.setLabel("日");
        wvDay.setCyclic(true);
    }

    /**
     * Each save writes only its own keys and uses apply, which updates the in-memory preferences
     * at once and writes to disk in the background.
     */
    private void saveInspectionDate() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Verification", inspectionDate);
        editor.apply();
    }

    private void saveInsuranceDate() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Insurance", insuranceDate);
        editor.apply();
    }

    private void saveMaintainDate() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MtnTimeInterval", maintainMonthInterval);
        editor.putString("MaintenanceTime", maintainDate);
        editor.apply();
    }

    private void saveMileage() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("intervalMileage", mileageInterval);
        editor.putInt("curMileage", curMileage);
        editor.putLong("preMtnMileage", preMaintainMileage);
        editor.putLong("nextMtnMileage", nextMaintainMileage);
        editor.apply();
    }

    /**
     * Rebuilds the day wheel so it holds one entry per day of the selected month and keeps the
     * chosen day in range.
     */
    private void updateDayWheel(WheelView wvYear, WheelView wvMonth, WheelView wvDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + wvYear.getCurrentItem());
        calendar.set(Calendar.MONTH, wvMonth.getCurrentItem());
        // Day 1 is set before the length is read so that a day such as the 31st cannot spill into
        // the next month. Rolling day 1 back by one then wraps to the last day of the same month
        // without changing the month, e.g. 30 for April.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDays = calendar.get(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDays, "%02d");
        wvDay.setAdapter(numericWheelAdapter);
        // Clamps the previous day to the new length: day 31 moved to a 30-day month becomes 30, at
        // index 29.
        int curDay = Math.min(maxDays, wvDay.getCurrentItem() + 1);
        wvDay.moveToItem(curDay - 1, true);
    }

    /**
     * Turns the inspection wheels into a date. Year index 20 is the current year, so index 22
     * gives two years from now; the month index is used as the zero-based Calendar month and the
     * day index plus 1 as the day. The result is formatted, shown and saved.
     */
    private void onInspectionDateChanged() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + wvInspectionYear.getCurrentItem() - 20);
        calendar.set(Calendar.MONTH, wvInspectionMonth.getCurrentItem());
        calendar.set(Calendar.DAY_OF_MONTH, wvInspectionDay.getCurrentItem() + 1);
        // formatDate is given seconds, matching the server times used in showRemind.
        inspectionDate = DateUtils.formatDate(calendar.getTimeInMillis() / 1000, "yyyy年MM月dd日");
        tvNextInspectionDate.setText(inspectionDate);
        saveInspectionDate();
    }

    /**
     * Same conversion as onInspectionDateChanged, applied to the insurance wheels and key.
     */
    private void onInsuranceDateChanged() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + wvInsuranceYear.getCurrentItem() - 20);
        calendar.set(Calendar.MONTH, wvInsuranceMonth.getCurrentItem());
        calendar.set(Calendar.DAY_OF_MONTH, wvInsuranceDay.getCurrentItem() + 1);
        insuranceDate = DateUtils.formatDate(calendar.getTimeInMillis() / 1000, "yyyy年MM月dd日");
        tvNextInsuranceDate.setText(insuranceDate);
        saveInsuranceDate();
    }

    private void onMaintainDateChanged() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + wvMaintainYear.getCurrentItem() - 20);
        calendar.set(Calendar.MONTH, wvMaintainMonth.getCurrentItem());
        calendar.set(Calendar.DAY_OF_MONTH, wvMaintainDay.getCurrentItem() + 1);
        maintainMonthInterval = wvIntervalMonth.getCurrentItem();
        // The next maintenance date is the wheel date plus 3 + index months, e.g. index 3 on 10
        // January gives 10 July.
        calendar.add(Calendar.MONTH, 3 + maintainMonthInterval);
        maintainDate = DateUtils.formatDate(calendar.getTimeInMillis() / 1000, "yyyy年MM月dd日");
        tvNextMaintainDate.setText(maintainDate);
        saveMaintainDate();
    }

    /**
     * checkReminds is called before the listeners are registered. All ten wheels of the three date
     * pickers and the month-interval wheel report to onWheelChanged, and the spinner reports to
     * onItemSelected.
     */
    @Override
    protected void initData() {
        presenter.checkReminds();

        snMileageInterval.setOnItemSelectedListener(this);
        wvMaintainYear.addChangingListener(this);
        wvMaintainMonth.addChangingListener(this);
        wvMaintainDay.addChangingListener(this);
        wvIntervalMonth.addChangingListener(this);

        wvInspectionYear.addChangingListener(this);
        wvInspectionMonth.addChangingListener(this);
        wvInspectionDay.addChangingListener(this);

        wvInsuranceYear.addChangingListener(this);
        wvInsuranceMonth.addChangingListener(this);
        wvInsuranceDay.addChangingListener(this);

        etLastMaintainMileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Keeps only the digits, so 12,000 km becomes 12000; an empty result keeps the
                // current value and so changes nothing.
                String newStr = Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim();
                long newMileage;
                try {
                    newMileage = StringUtils.isEmpty(newStr) ? preMaintainMileage : Long.parseLong(newStr);
                } catch (NumberFormatException e) {
                    // Digits that do not fit in a long are ignored.
                    return;
                }
                // Only a real change recomputes the next mileage as last plus interval, e.g. 12000
                // + 5000 = 17000, saves all four mileage values and calls cancelReminds. Retyping
                // the same number does nothing.
                if (newMileage != preMaintainMileage) {
                    preMaintainMileage = newMileage;
                    nextMaintainMileage = preMaintainMileage + mileageInterval;
                    tvNextMaintainMileage.setText(String.format(getString(R.string.text_mileage),
                            String.valueOf(nextMaintainMileage)));
                    saveMileage();
                    presenter.cancelReminds();
                }
            }
        });
    }

    @Override
    protected void initView() {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, mileageOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        snMileageInterval.setAdapter(arrayAdapter);
        // Position 2 (6000) is the default; showMileage overrides it when the saved interval
        // matches an option.
        snMileageInterval.setSelection(2);

        // Settings must be loaded before the show methods run, because those methods read the
        // fields this load sets.
        loadRemindSettings();
        showMileage();
        showMaintainDate();
        showInspectionDate();
        showInsuranceDate();
        showRemindItems();
    }

    @Override
    protected RemindPresenter createPresenter() {
        return new RemindPresenter();
    }

    /**
     * Applies the presenter's values. The current mileage is always taken from the response. The
     * last maintenance mileage and the interval are taken only while still at their -1 defaults,
     * and each date only while still empty, so values the user set are kept. Every date filled
     * here is saved at once.
     */
    @Override
    public void showRemind(RemindResponse Response) {
        curMileage = Response.getCurMileage();
        if (preMaintainMileage == -1) {
            preMaintainMileage = Response.getLastMaintainMileage();
        }
        if (mileageInterval == -1) {
            mileageInterval = Response.getMaintainMileageInterval();
        }
        nextMaintainMileage = preMaintainMileage + mileageInterval;
        showMileage();

        Calendar calendar = Calendar.getInstance();
        if (StringUtils.isEmpty(maintainDate)) {
            int lastMaintainAt = Response.getLastMaintainAt();

            int timeInterval = Response.getMaintainTimeInterval();
            // The response gives the interval in months; subtracting 3 turns it into the wheel
            // index, e.g. 6 months gives index 3.
            maintainMonthInterval = timeInterval - 3;
            wvIntervalMonth.setCurrentItem(maintainMonthInterval);

            // Server times are in seconds. Multiplying by 1000L makes the product a long, because
            // an int product would overflow for current timestamps.
            calendar.setTimeInMillis(lastMaintainAt * 1000L);
            calendar.add(Calendar.MONTH, Response.getMaintainTimeInterval());
            maintainDate = DateUtils.formatDate(calendar.getTimeInMillis() / 1000, "yyyy年MM月dd日");
            tvNextMaintainDate.setText(maintainDate);

            saveMaintainDate();
        }

        if (StringUtils.isEmpty(inspectionDate)) {
            int lastInspectionAt = Response.getLastYearlyInspectionAt();
            int inspectionYears = Response.getYearlyInspectionCycle();

            calendar.setTimeInMillis(lastInspectionAt * 1000L);
            // The next inspection is the last one plus the cycle in years; setTimeInMillis resets
            // the calendar, so reusing it after the maintenance block carries nothing over.
            calendar.add(Calendar.YEAR, inspectionYears);
            inspectionDate = DateUtils.formatDate(calendar.getTimeInMillis() / 1000, "yyyy年MM月dd日");
            tvNextInspectionDate.setText(inspectionDate);

            saveInspectionDate();
        }

        if (StringUtils.isEmpty(insuranceDate)) {
            // The insurance end is already the target date and is passed in seconds without
            // arithmetic.
            insuranceDate = DateUtils.formatDate(Response.getInsuranceEnd(), "yyyy年MM月dd日");
            tvNextInsuranceDate.setText(insuranceDate);
            saveInsuranceDate();
        }
    }

    /**
     * Works as an accordion: all four sections collapse and their arrows are cleared, then only
     * the clicked title's section opens. A view with any other id leaves all of them closed.
     */
    public void onTitleClick(View view) {
        llMaintainMileageItem.setVisibility(View.GONE);
        llMaintainDateItem.setVisibility(View.GONE);
        llInspectionDateItem.setVisibility(View.GONE);
        llInsuranceDateItem.setVisibility(View.GONE);
        ivMileageArrow.setSelected(false);
        ivMaintainDateArrow.setSelected(false);
        ivInspectionDateArrow.setSelected(false);
        ivInsuranceDateArrow.setSelected(false);

        switch (view.getId()) {
            case R.id.maintain_mileage:
                llMaintainMileageItem.setVisibility(View.VISIBLE);
                ivMileageArrow.setSelected(true);
                break;
            case R.id.maintain_date:
                llMaintainDateItem.setVisibility(View.VISIBLE);
                ivMaintainDateArrow.setSelected(true);
                break;
            case R.id.inspection_date:
                llInspectionDateItem.setVisibility(View.VISIBLE);
                ivInspectionDateArrow.setSelected(true);
                break;
            case R.id.insurance_date:
                llInsuranceDateItem.setVisibility(View.VISIBLE);
                ivInsuranceDateArrow.setSelected(true);
                break;
        }
    }

    /**
     * Any change in a date group first rebuilds that group's day wheel, so the date computed next
     * uses a day within the month. The group's date is then recomputed and saved. The inspection
     * group also calls loadReminds and the maintenance group calls cancelReminds; the insurance
     * group calls neither.
     */
    @Override
    public void onWheelChanged(WheelView wv, int oldValue, int newValue) {
        switch (wv.getId()) {
            case R.id.inspection_month:
            case R.id.inspection_day:
            case R.id.inspection_year:
                presenter.loadReminds();
                updateDayWheel(wvInspectionYear, wvInspectionMonth, wvInspectionDay);
                onInspectionDateChanged();
                break;
            case R.id.insurance_month:
            case R.id.insurance_day:
            case R.id.insurance_year:
                updateDayWheel(wvInsuranceYear, wvInsuranceMonth, wvInsuranceDay);
                onInsuranceDateChanged();
                break;
            case R.id.maintain_day:
            case R.id.maintain_year:
            case R.id.maintain_month:
            case R.id.interval_month:
                presenter.cancelReminds();
                updateDayWheel(wvMaintainYear, wvMaintainMonth, wvMaintainDay);
                onMaintainDateChanged();
                break;
        }
    }


    /**
     * A spinner change takes effect only when it differs from the current interval. For example, a
     * last mileage of 20000 with 10000 picked gives 30000, which is shown and saved before
     * cancelReminds is called.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int newMileageInterval = Integer.valueOf(mileageOptions[position]);
        if (newMileageInterval != mileageInterval) {
            mileageInterval = newMileageInterval;
            nextMaintainMileage = preMaintainMileage + mileageInterval;
            tvNextMaintainMileage.setText(String.format(getString(R.string.text_mileage), String.valueOf(nextMaintainMileage)));
            saveMileage();
            presenter.cancelReminds();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
