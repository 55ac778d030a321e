/*
 * Lets the user pick a day, a start time, an end time and a playback interval, then either loads
 * the GPS fixes for that window and passes them to the replay screen, or, in delete mode, asks
 * before sending the window to the presenter. Date and times are kept as formatted text in the
 * year, month, day and time labels, and queryReplayData parses that text back into epoch values
 * for the presenter. The presenter answers through the TrackView callbacks: drawTrack copies the
 * fixes into the static gpsInfoList and opens ReplayTrackActivity, which reads that list directly.
 * The speed choice is saved to the "app_setting" preferences and also drives a three-pick
 * sequence, timed by ReplayHandler, that turns the confirm button into a delete button.
 */
package com.lordavo.rccsec.module.mycar.ui;

import app.util.DateUtils;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.AutoGpsInfo;
import com.lordavo.rccsec.module.mycar.presenter.DriveGpsPresenter;
import com.lordavo.rccsec.module.mycar.view.TrackView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 功能：驾驶轨迹回放
 */

@SuppressLint("NonConstantResourceId")
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_replay_track,
        toolbarTitle = R.string.replay_track
)
public class ReplayTimeFragment extends BaseFragment<TrackView, DriveGpsPresenter> implements
        TrackView, View.OnClickListener, OnDateSetListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = ReplayTimeFragment.class.getSimpleName();
    @BindView(R.id.replay_date)
    LinearLayout llReplayDate;
    @BindView(R.id.toolbar_right_button)
    Button btConfirm;
    @BindView(R.id.replay_speed)
    RadioGroup rgReplaySpeed;
    @BindView(R.id.date_year)
    TextView tvYear;
    @BindView(R.id.date_month)
    TextView tvMonth;
    @BindView(R.id.date_day)
    TextView tvDay;
    @BindView(R.id.start_time)
    TextView tvStartTime;
    @BindView(R.id.end_time)
    TextView tvEndTime;
    /**
     * Set to true only by ReplayHandler message 3; while true, confirm asks to delete the selected
     * window instead of replaying it.
     */
    private boolean deleteMode = false;
    /**
     * Day text used in the replay title and in the delete prompt. Its pattern depends on where it
     * was set: "yyyy/MM/dd" from the saved date or today, and "yyyy-MM-dd" from the intent or from
     * confirm.
     */
    private String replayDate;
    /**
     * Progress through the speed-pick sequence: 0 means nothing yet, 1 means after the first
     * option, and 2 means after the second.
     */
    private int speedClickCount;
    /**
     * Window bounds hold the parse result divided by 1000. That is the same unit this class passes
     * to DateUtils.format after dividing System.currentTimeMillis() by 1000.
     */
    private long startMillis;
    private long endMillis;
    private int replaySpeed;
    /**
     * Static hand-off buffer. drawTrack fills it and ReplayTrackActivity reads it through the
     * class, so it outlives this fragment and is replaced after every successful query.
     */
    public static ArrayList<AutoGpsInfo> gpsInfoList = new ArrayList<>();
    private String startTime;
    private String endTime;
    private boolean isVisitor;
    private SharedPreferences appSetting;
    /**
     * Playback step intervals in milliseconds, matched by position to the radio buttons. A larger
     * value plays slower, and the default of 500 is index 1.
     */
    private final int[] speedOptions = {300, 500, 800};
    /**
     * Holds the fragment only weakly, so delayed messages still pending do not keep it alive.
     */
    private final ReplayHandler handler = new ReplayHandler(this);

    /**
     * Clears the list before adding so the replay screen sees only this query's fixes. The title
     * joins the day and the two time labels, and the chosen interval is forwarded as
     * "replay_speed".
     */
    @Override
    public void drawTrack(ArrayList<AutoGpsInfo> gpsInfos) {
        gpsInfoList.clear();
        gpsInfoList.addAll(gpsInfos);
        Bundle bundle = new Bundle();
        bundle.putString("replay_date", replayDate + " " + startTime + "-" + endTime);
        bundle.putInt("replay_speed", replaySpeed);
        startActivityWithBundle(ReplayTrackActivity.class, bundle);
    }

    @Override
    protected void initViews() {
        llReplayDate.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        rgReplaySpeed.setOnCheckedChangeListener(this);
        btConfirm.setText(getString(R.string.confirm));
        btConfirm.setVisibility(View.VISIBLE);
        // Confirm goes through queryReplayData, which either starts a replay or, in delete mode,
        // shows the prompt.
        btConfirm.setOnClickListener(v -> queryReplayData(v));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Visitors can replay, but queryReplayData stops them from deleting.
        isVisitor = preferences.getBoolean("is_visitor", false);
        // A stored value of -1 means no saved day, so today's date is shown instead.
        int mLastTrackDate = preferences.getInt("last_track_date", -1);
        if (mLastTrackDate != -1) {
            replayDate = DateUtils.format(mLastTrackDate, "yyyy/MM/dd");
            // Cuts the "yyyy/MM/dd" text by position: characters 0–3 give the year, 5–6 the month,
            // and 8 onward the day. Each part gets the unit suffix that queryReplayData later
            // parses as "yyyy年MM月dd日".
            tvYear.setText(replayDate.substring(0, 4) + "年");
            tvMonth.setText(replayDate.substring(5, 7) + "月");
            tvDay.setText(replayDate.substring(8) + "日");
            Logger.debug(TAG, "mLastTrackDate ...." + replayDate);
        } else {
            // Divided by 1000 because DateUtils.format is given seconds throughout this class.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            tvYear.setText(DateUtils.format(currentTimeMillis, "yyyy年"));
            tvMonth.setText(DateUtils.format(currentTimeMillis, "MM月"));
            tvDay.setText(DateUtils.format(currentTimeMillis, "dd日"));
            replayDate = DateUtils.format(currentTimeMillis, "yyyy/MM/dd");
        }
        tvStartTime.setText(getString(R.string.default_start_time));
        tvEndTime.setText(getString(R.string.default_end_time));
        appSetting = Objects.requireNonNull(getActivity()).getSharedPreferences("app_setting", 0);
        // Reads the stored interval, defaulting to 500. The loop below checks the radio button at
        // the matching index; a stored value outside speedOptions leaves no button checked.
        replaySpeed = appSetting.getInt("replay_speed", speedOptions[1]);
        Logger.debug(TAG, "initViews     ...mDefaultSpeed = " + replaySpeed);
        for (int i = 0; i < speedOptions.length; i++) {
            if (speedOptions[i] == replaySpeed) {
                ((RadioButton) rgReplaySpeed.getChildAt(i)).setChecked(true);
            }
        }
        // When the caller passes both "start_date" and "end_date" as "yyyy-MM-dd HH:mm:ss", the
        // screen is filled from them and the query starts at once without confirm. If either is
        // empty, the defaults set above stay.
        String mStartDate = getActivity().getIntent().getStringExtra("start_date");
        String mEndDate = getActivity().getIntent().getStringExtra("end_date");
        if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
            replayDate = DateUtils.convert("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", mStartDate);
            startTime = DateUtils.convert("yyyy-MM-dd HH:mm:ss", "HH:mm", mStartDate);
            endTime = DateUtils.convert("yyyy-MM-dd HH:mm:ss", "HH:mm", mEndDate);
            startMillis = DateUtils.parse(mStartDate, "yyyy-MM-dd HH:mm:ss") / 1000;
            endMillis = DateUtils.parse(mEndDate, "yyyy-MM-dd HH:mm:ss") / 1000;
            presenter.queryGpsByTime(startMillis, endMillis);
            tvYear.setText(DateUtils.convert("yyyy-MM-dd HH:mm:ss", "yyyy年", mStartDate));
            tvMonth.setText(DateUtils.convert("yyyy-MM-dd HH:mm:ss", "MM月", mStartDate));
            tvDay.setText(DateUtils.convert("yyyy-MM-dd HH:mm:ss", "dd日", mStartDate));
            tvStartTime.setText(DateUtils.convert("yyyy-MM-dd HH:mm:ss", "HH时mm分", mStartDate));
            tvEndTime.setText(DateUtils.convert("yyyy-MM-dd HH:mm:ss", "HH时mm分", mEndDate));
        }
    }

    /**
     * Rebuilds the day text from the three labels, so it matches "yyyy年MM月dd日" only while each
     * label keeps the format written by initData or onDateSet.
     */
    private void queryReplayData(View view) {
        String mYear = (String) tvYear.getText();
        CharSequence mMonth = tvMonth.getText();
        CharSequence mDay = tvDay.getText();
        String mStartDate = mYear + mMonth + mDay;
        startTime = (String) tvStartTime.getText();
        endTime = (String) tvEndTime.getText();
        replayDate = DateUtils.convert("yyyy年MM月dd日", "yyyy-MM-dd", mStartDate );
        // The time labels must read "HH时mm分", as onDateSet and initData write them, for these
        // parses to match.
        startMillis = DateUtils.parse(mStartDate + " " + startTime, "yyyy年MM月dd日 HH时mm分") / 1000;
        endMillis = DateUtils.parse(mStartDate + " " + endTime, "yyyy年MM月dd日 HH时mm分") / 1000;

        // The delete path sends no query here. It only shows the prompt, and onConfirm sends the
        // request when the user accepts.
        if (deleteMode) {
            if (isVisitor) {
                showMessage(getString(R.string.visitor_no_permission));
                return;
            }
            showPromptDialog(null, null);
            promptDialog.setContentText(String.format(getString(R.string.sure_delete_gps_history),
                    replayDate + " " + startTime + "-" + endTime));
        } else {
            presenter.queryGpsByTime(startMillis, endMillis);
        }
    }

    /**
     * Runs when the prompt is accepted. It formats the stored bounds as "yyyy-MM-dd HH:mm" text,
     * because presenter.queryGps takes strings rather than epoch values.
     */
    @Override
    public void onConfirm() {
        super.onConfirm();
        String startDate = DateUtils.format(startMillis, "yyyy-MM-dd HH:mm");
        String endDate = DateUtils.format(endMillis, "yyyy-MM-dd HH:mm");
        presenter.queryGps(startDate, endDate);
    }

    @Override
    protected DriveGpsPresenter createPresenter() {
        return new DriveGpsPresenter();
    }

    /**
     * Each dialog's tag equals its title (see showTimePicker), so comparing the tag with each
     * title string selects which label to update. The picker's milliseconds are divided by 1000
     * for DateUtils.format, and an unknown tag changes nothing.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millis) {
        String tag = timePickerDialog.getTag();
        long seconds = millis / 1000;
        if (Objects.equals(tag, getString(R.string.choose_replay_date))) {
            tvYear.setText(DateUtils.format(seconds, "yyyy年"));
            tvMonth.setText(DateUtils.format(seconds, "MM月"));
            tvDay.setText(DateUtils.format(seconds, "dd日"));
        } else if (Objects.equals(tag, getString(R.string.choose_start_time))) {
            tvStartTime.setText(DateUtils.format(seconds, "HH时mm分"));
        } else if (Objects.equals(tag, getString(R.string.choose_end_time))) {
            tvEndTime.setText(DateUtils.format(seconds, "HH时mm分"));
        }
    }

    /**
     * The index of the checked child sets the interval, which is saved at once. Sequence trace:
     * picking 300 moves the count from 0 to 1 and queues message 1 for 3 s; picking 500 moves it
     * from 1 to 2; picking 800 at count 2 sends message 3 and enters delete mode. Any out-of-order
     * pick sends message 2, and message 1 firing at the 3 s mark also resets the count to 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
                replaySpeed = speedOptions[i];
                SharedPreferences.Editor editor = appSetting.edit();
                editor.putInt("replay_speed", replaySpeed);
                editor.apply();
                // Choosing the three speeds in order within three seconds switches the confirm button to delete mode
                switch (i) {
                    case 0:
                        if (speedClickCount == 0) {
                            speedClickCount++;
                            handler.sendEmptyMessageDelayed(1, 3000);
                        } else {
                            // Picking the first option again in the middle of a sequence resets
                            // the count instead of starting a new sequence.
                            handler.sendEmptyMessage(2);
                            speedClickCount = 0;
                        }
                        break;
                    case 1:
                        if (speedClickCount == 1) {
                            speedClickCount++;
                        } else {
                            handler.sendEmptyMessage(2);
                            speedClickCount = 0;
                        }
                        break;
                    case 2:
                        if (speedClickCount == 2) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                        // Reset after either outcome so the next pick starts from the beginning.
                        speedClickCount = 0;
                        break;
                    default:
                        break;
                }
            }
        }
        Logger.info(TAG, "checkedId = " + checkedId);
    }

    /**
     * Presenter callback for a window with no fixes. It shows a toast and does not navigate.
     */
    @Override
    public void clearTrack() {
        Toast.makeText(getActivity(), getString(R.string.no_data_in_this_time), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTrackDate(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The date row and both time labels each open a picker; the confirm button has its own lambda
     * listener set in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replay_date:
                showTimePicker(getString(R.string.choose_replay_date), Type.YEAR_MONTH_DAY);
                break;
            case R.id.start_time:
                showTimePicker(getString(R.string.choose_start_time), Type.HOURS_MINS);
                break;
            case R.id.end_time:
                showTimePicker(getString(R.string.choose_end_time), Type.HOURS_MINS);
                break;
            default:
                break;
        }
    }

    /**
     * The title is also the fragment tag given to show(), and onDateSet relies on that match. Hour
     * and minute pickers have their wheels set from timestamp 0, while the date picker keeps the
     * builder's default.
     */
    private void showTimePicker(String title, Type pickerType) {
        TimePickerDialog.Builder dialogBuilder  = new TimePickerDialog.Builder().setThemeColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.percent_pink_red))
                .setTitleStringId(title).setWheelItemTextSize(16).setCallBack(ReplayTimeFragment.this).setType(pickerType);
        if (!getString(R.string.choose_replay_date).equals(title)) {
            dialogBuilder.setCurrentMillseconds(0L);
        }
        dialogBuilder.build().show(getFragmentManager(), title);
    }

    /**
     * Message codes: 1 is the 3-second timeout and 2 is an out-of-order pick, and both reset the
     * pick count. Code 3 completes the sequence and relabels confirm as delete. Messages that
     * arrive after the fragment has been collected are dropped.
     */
    @SuppressWarnings("all")
    private static class ReplayHandler extends Handler {
        private final WeakReference<ReplayTimeFragment> fragmentRef;

        @Override
        public void handleMessage(Message msg) {
            ReplayTimeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                case 2:
                    fragment.speedClickCount = 0;
                    break;
                case 3:
                    fragment.deleteMode = true;
                    fragment.btConfirm.setText(fragment.getString(R.string.delete));
                    break;
                default:
                    break;
            }
        }

        private ReplayHandler(ReplayTimeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }
}
