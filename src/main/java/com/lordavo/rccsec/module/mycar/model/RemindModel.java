/*
 * Turns the reminder service's reply into four reminder rows. Each row gets a title for left or
 * overdue, a color and an absolute number. Values the user saved in the per-user preferences file
 * replace the server's values. onSuccess updates the caller's list in place and then calls
 * onRemindersLoaded.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RemindResponse;
import com.lordavo.rccsec.bean.RemindTips;

import api.ApiCallback;
import api.ApiException;
import app.util.DateUtils;
import app.util.Logger;
import app.util.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class RemindModel extends BaseComponent implements RemindContract, ApiCallback {
    private Context context;
    private RemindCallback view;
    /**
     * The caller's list, changed in place; after onRemindersLoaded the caller reads the new values
     * from its own list.
     */
    private List<RemindTips> reminders;
    /**
     * Replaced on every queryReminders call, so it always belongs to the most recent user name.
     */
    private SharedPreferences preferences;

    public RemindModel(Context context, RemindCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fills the four reminder slots in fixed order: 0 mileage to maintenance, 1 days to
     * maintenance, 2 days to inspection, 3 days to insurance end. It requires reminders to hold at
     * least four items and preferences to be set, which queryReminders does first.
     */
    private void updateRemindItems(RemindResponse response) {
        // -1 marks a value the user never saved locally, and then the server value is used. This
        // also means a saved value of exactly -1 can't be told apart from no value.
        long lastMileage = preferences.getLong("preMtnMileage", -1);
        int mileageInterval = preferences.getInt("intervalMileage", -1);

        if (lastMileage == -1L) {
            lastMileage = response.getLastMaintainMileage();
        }
        if (mileageInterval == -1) {
            mileageInterval = response.getMaintainMileageInterval();
        }
        // The current mileage always comes from the server; only the last mileage and the interval
        // can come from the preferences.
        long curMileage = response.getCurMileage();
        // Example: last 10000 + interval 5000 - current 14700 = 300 left, shown orange because it
        // is 500 or less. A negative result means the mileage is overdue. It is shown as its
        // absolute value under the "over" title in red.
        long mileageLeft = lastMileage + mileageInterval - curMileage;

        Logger.log("HomePage", "RemindService  next ..." + mileageLeft + "...last..." + lastMileage + "....interval..." + mileageInterval + "...cur..." + curMileage);
        // Row 0 colors: more than 500 left is normal, 0 to 500 is orange and below 0 is red.
        if (mileageLeft >= 0) {
            reminders.get(0).setTitle(context.getString(R.string.next_maintenance_mileage_left));
            if (mileageLeft > 500) {
                reminders.get(0).setDataColor(ContextCompat.getColor(context, R.color.remind_text_normal));
            } else {
                reminders.get(0).setDataColor(ContextCompat.getColor(context, R.color.orange));
            }
        } else {
            reminders.get(0).setTitle(context.getString(R.string.next_maintenance_mileage_over));
            reminders.get(0).setDataColor(Color.RED);
        }
        // Only the size is stored; the title and the color show whether it is overdue.
        reminders.get(0).setData(Math.abs(mileageLeft));

        // The maintenance interval is a number of calendar months added to the last maintenance
        // date.
        int timeInterval = response.getMaintainTimeInterval();
        // timeLeft first holds the last maintenance time in seconds, then is reused for the day
        // counts below.
        long timeLeft = response.getLastMaintainAt();
        long curTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Server timestamps are in seconds, so they are scaled to milliseconds before the months
        // are added.
        calendar.setTimeInMillis(timeLeft * 1000);
        calendar.add(Calendar.MONTH, timeInterval);
        // A date saved by the user replaces the computed date entirely, parsed with the pattern
        // yyyy年MM月dd日.
        if (StringUtils.isNotEmpty(preferences.getString("MaintenanceTime", ""))) {
            calendar.setTimeInMillis(DateUtils.parseToMillis(preferences.getString("MaintenanceTime", ""), "yyyy年MM月dd日"));
        }
        // Integer division truncates toward zero, so anything less than one full day past the date
        // gives 0 and still counts as not overdue. Example: 12 hours late gives 0 days, shown
        // orange.
        timeLeft = (int)((calendar.getTimeInMillis() - curTime) / (24 * 60 * 60 * 1000));
        // Day rows: over 30 is normal, 0 to 30 is orange and below 0 is red. Example: 45 days left
        // shows 45 in the normal color, and 2.5 days overdue gives -2, shown as 2 under the over
        // title in red.
        if (timeLeft >= 0) {
            reminders.get(1).setTitle(context.getString(R.string.next_maintenance_day_left));
            if (timeLeft > 30) {
                reminders.get(1).setDataColor(ContextCompat.getColor(context, R.color.remind_text_normal));
            } else {
                reminders.get(1).setDataColor(ContextCompat.getColor(context, R.color.orange));
            }
        } else {
            reminders.get(1).setTitle(context.getString(R.string.next_maintenance_day_over));
            reminders.get(1).setDataColor(Color.RED);
        }
        reminders.get(1).setData(Math.abs(timeLeft));

        // The inspection cycle is a number of whole years added to the last inspection date.
        int year = response.getYearlyInspectionCycle();
        // 1000L keeps the multiplication in long arithmetic.
        long inspectionTime = response.getLastYearlyInspectionAt() * 1000L;
        // The same Calendar is reused, so each row sets its own time from scratch before adding
        // its interval.
        calendar.setTimeInMillis(inspectionTime);
        calendar.add(Calendar.YEAR, year);
        // A saved Verification date replaces the computed inspection date.
        if (StringUtils.isNotEmpty(preferences.getString("Verification", ""))) {
            calendar.setTimeInMillis(DateUtils.parseToMillis(preferences.getString("Verification", ""), "yyyy年MM月dd日"));
        }
        timeLeft = (int)((calendar.getTimeInMillis() - curTime) / (24 * 60 * 60 * 1000));
        if (timeLeft >= 0) {
            reminders.get(2).setTitle(context.getString(R.string.next_inspection_day_left));
            if (timeLeft > 30) {
                reminders.get(2).setDataColor(ContextCompat.getColor(context, R.color.remind_text_normal));
            } else {
                reminders.get(2).setDataColor(ContextCompat.getColor(context, R.color.orange));
            }
        } else {
            reminders.get(2).setTitle(context.getString(R.string.next_inspection_day_over));
            reminders.get(2).setDataColor(Color.RED);
        }
        reminders.get(2).setData(Math.abs(timeLeft));

        long insurance = response.getInsuranceEnd();
        // Insurance uses the end date as sent, with no interval added.
        calendar.setTimeInMillis(insurance * 1000);
        // A saved Insurance date replaces the server's end date.
        if (StringUtils.isNotEmpty(preferences.getString("Insurance", ""))) {
            calendar.setTimeInMillis(DateUtils.parseToMillis(preferences.getString("Insurance", ""), "yyyy年MM月dd日"));
        }
        timeLeft = (int)((calendar.getTimeInMillis() - curTime) / (24 * 60 * 60 * 1000));
        if (timeLeft >= 0) {
            reminders.get(3).setTitle(context.getString(R.string.next_insurance_day_left));
            if (timeLeft > 30) {
                reminders.get(3).setDataColor(ContextCompat.getColor(context, R.color.remind_text_normal));
            } else {
                reminders.get(3).setDataColor(ContextCompat.getColor(context, R.color.orange));
            }
        } else {
            reminders.get(3).setTitle(context.getString(R.string.next_insurance_day_over));
            reminders.get(3).setDataColor(Color.RED);
        }
        reminders.get(3).setData(Math.abs(timeLeft));
    }

    @Override
    public void queryReminders(List<RemindTips> reminders, String userName) {
        // Each user name gets its own preferences file: userName + "time_setting".
        preferences = context.getSharedPreferences(userName + "time_setting", Context.MODE_PRIVATE);
        this.reminders = reminders;
        // The request carries no params, so the callbacks don't read them; any reply is taken as
        // the reminder response.
        BaseComponent.getApiManager().getRemindService(null, this);
    }

    @Override
    public void onSuccess(Map params, Object data) {
        // data must be a RemindResponse. The rows are updated before the view is notified.
        RemindResponse response = (RemindResponse) data;
        updateRemindItems(response);
        view.onRemindersLoaded();
    }

    /**
     * On failure the reminders keep their previous values and the view is not notified.
     */
    @Override
    public void onFailure(Map params, ApiException e) {

    }
}
