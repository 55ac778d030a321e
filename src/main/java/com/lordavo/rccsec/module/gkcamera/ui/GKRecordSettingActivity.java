/*
 * Shows five camera recording settings in a list, loads each current value from the device, and
 * lets the user change one through a single-choice dialog that sends the new value to the device.
 * initView builds the rows from settingTable and opens the preferences store, initData fills each
 * row's text from device reads, and onItemClick opens showChoiceDialog with that row's options.
 * The dialog tracks the pick in pendingChoice, and on confirm applySetting sends it; only when the
 * device reports success are the stored index, the row text and, for most settings, a preference
 * updated. Row positions 0 to 4 are shared by settingTable, onItemClick and every
 * updateItemContent call.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import app.util.Logger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKSettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SettingItem;
import com.gknetsdk.GKAudioInfo;
import com.gknetsdk.GKRecordMode;
import com.gknetsdk.GKRecordTime;
import com.gknetsdk.GKSensor;
import com.zenveza.selfclass.RxGKDevice;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_gk_setting,
        toolbarTitle = R.string.gk_record)
public class GKRecordSettingActivity extends GKBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.gk_setting) ListView mSettingList;

    /**
     * Each row is {title string, icon}; row order fixes the list position that onItemClick and
     * updateItemContent use, so reordering rows needs matching changes in both.
     */
    private int[][] settingTable = {
            {R.string.gk_video_mode, R.drawable.ic_gk_video_mode},
            {R.string.gk_record_switch, R.drawable.ic_gk_record_switch},
            {R.string.gk_resolution, R.drawable.ic_gk_resolution},
            {R.string.gk_video_duration, R.drawable.ic_gk_record_duration},
            {R.string.gk_sensitivity, R.drawable.ic_gk_sensitivity}
    };
    private GKSettingAdapter settingAdapter;
    /**
     * Position 0 of each of these arrays is sent to the device as true by applySetting, and
     * initData indexes them directly with the device's values.
     */
    private String[] modeOptions = {"自动", "手动"};
    private String[] switchOptions = {"开", "关"};

    /**
     * Option index currently applied per row, read from the device in initData and changed only
     * after a successful write; each is the preselected item when that row's dialog opens.
     */
    private int modeIndex;
    private int switchIndex;
    private int resolutionIndex;
    private int durationIndex;
    private int sensitivityIndex;

    // index currently selected in the open choice dialog
    private int pendingChoice;

    /**
     * Sends pendingChoice for the setting named by the dialog's title string. Example: confirming
     * index 1 in the video mode dialog calls setAutoRecordStartupObservable(false); if the device
     * answers true, modeIndex becomes 1, row 0 shows modeOptions[1] and 1 is stored under
     * "gk_record_mode"; on false only the failure message appears and all state stays as it was.
     */
    private void applySetting(int titleId) {
        switch (titleId) {
            case R.string.gk_video_mode:
                // pendingChoice == 0 maps the first option to true.
                RxGKDevice.setAutoRecordStartupObservable(pendingChoice == 0).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            modeIndex = pendingChoice;
                            updateItemContent(0, modeOptions[modeIndex]);
                            showMessage("设置成功");
                            saveIntPreference("gk_record_mode", modeIndex);
                        } else {
                            showMessage("设置失败");
                        }
                    }
                });
                break;
            case R.string.gk_record_switch:
                RxGKDevice.setRecordAudioObservable(pendingChoice == 0).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            switchIndex = pendingChoice;
                            updateItemContent(1, switchOptions[switchIndex]);
                            showMessage("设置成功");
                        } else {
                            showMessage("设置失败");
                        }
                    }
                });
                break;
            case R.string.gk_resolution:
                // Resolution and duration share one GKRecordTime, so the current one is fetched
                // first and only one field is changed before writing it back; a read of resolution
                // 0, time 2 with pick 1 sends resolution 1, time 2, keeping the duration.
                RxGKDevice.getRecordTimeObservable().flatMap(new Function<GKRecordTime, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull GKRecordTime recordTime) throws Exception {
                        recordTime.__resolution = pendingChoice;
                        return RxGKDevice.setRecordTimeObservable(recordTime);
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            resolutionIndex = pendingChoice;
                            updateItemContent(2, getResources().getStringArray(R.array.resolution_array)[resolutionIndex]);
                            showMessage("设置成功");
                            saveIntPreference("gk_record_resolution", resolutionIndex);
                        }else{
                            showMessage("设置失败");
                        }
                    }
                });
                break;
            case R.string.gk_video_duration:
                RxGKDevice.getRecordTimeObservable().flatMap(new Function<GKRecordTime, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull GKRecordTime recordTime) throws Exception {
                        recordTime.__time = pendingChoice;
                        return RxGKDevice.setRecordTimeObservable(recordTime);
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            durationIndex = pendingChoice;
                            updateItemContent(3, getResources().getStringArray(R.array.record_time_array)[durationIndex]);
                            showMessage("设置成功");
                            saveIntPreference("gk_record_time", durationIndex);
                        }else{
                            showMessage("设置失败");
                        }
                    }
                });
                break;
            case R.string.gk_sensitivity:
                // The option index itself is sent as the level, matching how initData reads
                // __lever back into gsensor_array.
                RxGKDevice.setSensorObservable(pendingChoice).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            sensitivityIndex = pendingChoice;
                            updateItemContent(4, getResources().getStringArray(R.array.gsensor_array)[sensitivityIndex]);
                            showMessage("设置成功");
                            saveIntPreference("gk_record_sensor", sensitivityIndex);
                        } else {
                            showMessage("设置失败");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Mutates the SettingItem the adapter already holds, then notifies so the ListView redraws;
     * settingAdapter is created in initView, so this must not run before initView.
     */
    private void updateItemContent(int position, String s) {
        settingAdapter.getItem(position).setContent(s);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * preferences is assigned in initView; apply() updates the in-memory store at once and writes
     * to disk in the background.
     */
    private void saveIntPreference(String key, int value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * titleId both titles the dialog and tells applySetting which setting to send.
     */
    private void showChoiceDialog(final int titleId, String[] options, int selectIndex) {
        // Reset to the current index so confirming without tapping another item re-sends the
        // current value rather than a pick left over from an earlier dialog.
        pendingChoice = selectIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId);
        builder.setSingleChoiceItems(options, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.debug("camera", "click...which = " + which);
                pendingChoice = which;
            }
        });
        // The which passed to a positive-button listener is the button constant, not the selected
        // item, so the choice is taken from pendingChoice. Cancelling or dismissing sends nothing.
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.debug("camera", "confirm...which = " + which);
                applySetting(titleId);
            }
        });
        builder.show();
    }

    @Override
    protected void initData() {
        // Each of the four reads below fills its rows on its own as its result arrives, and the
        // device values are used directly as array indexes.
        mSettingList.setOnItemClickListener(this);
        RxGKDevice.getAutoRecordStartupObservable().subscribe(new Consumer<GKRecordMode>() {
            @Override
            public void accept(GKRecordMode gkRecordMode) throws Exception {
                modeIndex = gkRecordMode.__mode;
                updateItemContent(0, modeOptions[modeIndex]);
            }
        });
        RxGKDevice.getAudioInfoObservable().subscribe(new Consumer<GKAudioInfo>() {
            @Override
            public void accept(GKAudioInfo gkAudioInfo) throws Exception {
                switchIndex = gkAudioInfo.__record_status;
                updateItemContent(1, switchOptions[switchIndex]);
            }
        });
        // One record-time read fills both the resolution row and the duration row.
        RxGKDevice.getRecordTimeObservable().subscribe(new Consumer<GKRecordTime>() {
            @Override
            public void accept(GKRecordTime gkRecordTime) throws Exception {
                resolutionIndex = gkRecordTime.__resolution;
                updateItemContent(2, getResources().getStringArray(R.array.resolution_array)[resolutionIndex]);
                durationIndex = gkRecordTime.__time;
                updateItemContent(3, getResources().getStringArray(R.array.record_time_array)[durationIndex]);
            }
        });
        RxGKDevice.getSensorObservable().subscribe(new Consumer<GKSensor>() {
            @Override
            public void accept(GKSensor gkSensor) throws Exception {
                sensitivityIndex = gkSensor.__lever;
                updateItemContent(4, getResources().getStringArray(R.array.gsensor_array)[sensitivityIndex]);
            }
        });
    }

    @Override
    protected void initView() {
        List<SettingItem> list = new ArrayList<>();
        for (int[] item : settingTable) {
            SettingItem settingItem = new SettingItem();
            settingItem.setTitleId(item[0]);
            settingItem.setIconId(item[1]);
            list.add(settingItem);
        }
        // Must be set before any saveIntPreference call.
        preferences = getSharedPreferences("gk_camera_status", MODE_PRIVATE);
        settingAdapter = new GKSettingAdapter(this, list);
        mSettingList.setAdapter(settingAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen talks to the device through RxGKDevice directly.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to 4 open nothing.
        switch (position) {
            case 0:
                showChoiceDialog(R.string.gk_video_mode, modeOptions, modeIndex);
                break;
            case 1:
                showChoiceDialog(R.string.gk_record_switch, switchOptions, switchIndex);
                break;
            case 2:
                showChoiceDialog(R.string.gk_resolution, getResources().getStringArray(R.array.resolution_array), resolutionIndex);
                break;
            case 3:
                showChoiceDialog(R.string.gk_video_duration, getResources().getStringArray(R.array.record_time_array), durationIndex);
                break;
            case 4:
                showChoiceDialog(R.string.gk_sensitivity, getResources().getStringArray(R.array.gsensor_array), sensitivityIndex);
                break;
        }
    }
}
