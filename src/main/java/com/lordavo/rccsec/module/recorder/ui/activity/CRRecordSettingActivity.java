/*
 * Shows the recorder's settings as a list whose rows depend on app.getDeviceMode(). In mode 0
 * there are four rows (record switch, resolution, duration, sensitivity) that each open a dialog.
 * initData asks the device for their current values, and the replies arrive as broadcasts to
 * statusReceiver, which stores them in the *Index fields and shows them through updateItemContent.
 * Confirming a dialog sends the chosen value through applySetting. In any other mode the rows are
 * switches seeded from app.getDeviceSettingInfo(), each toggle goes to DeviceClientHolder's
 * client, and a failed toggle is flipped back. initData uses adapter, so initView must have run
 * first.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import app.util.Logger;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKSettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SettingItem;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.lordavo.rccsec.module.recorder.service.CommunicationService;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.stream.beans.StateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行车记录仪设置界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_gk_setting,
        toolbarTitle = R.string.gk_record
)
public class CRRecordSettingActivity extends CRBaseActivity
        implements AdapterView.OnItemClickListener, GKSettingAdapter.OnSettingSwitchListener {

    private static final String TAG = CRRecordSettingActivity.class.getSimpleName();
    /**
     * Set by CRRecordSettingActivity_ViewBinding from the view with id gk_setting, and set to null
     * again by its unbind.
     */
    @BindView(R.id.gk_setting)
    ListView mSettingList;

    /**
     * Option highlighted in the open dialog: showChoiceDialog seeds it, each tap overwrites it,
     * and applySetting reads it on confirm. Only one value is kept, so it belongs to whichever
     * dialog was opened last.
     */
    private int choiceIndex;
    //各选项当前选中的序号
    private int recordSwitchIndex;//录音开关功能
    private int resolutionIndex;//分辨率
    private int durationIndex;//视频时长
    private int sensitivityIndex;//灵敏度

    /**
     * {title string id, icon id} pairs for mode 0. The row order must match the positions in
     * onItemClick and in statusReceiver: 0 switch, 1 resolution, 2 duration, 3 sensitivity.
     */
    private int[][] settingTitleIcons = {
            {R.string.gk_record_switch, R.drawable.ic_gk_record_switch},
            {R.string.gk_resolution, R.drawable.ic_gk_resolution},
            {R.string.gk_video_duration, R.drawable.ic_gk_record_duration},
            {R.string.gk_sensitivity, R.drawable.ic_gk_sensitivity}
    };

    /**
     * Each array index is the value applySetting sends for that option, except for duration, which
     * sends index plus one.
     */
    private String[] switchOptions = new String[]{"关", "开"};
    private String[] resolutionOptions = new String[]{"高清", "标清"};
    /**
     * Index i stands for i+1 minutes on the device. For example, "2分钟" at index 1 is sent as "2",
     * and a reply of "2" maps back to index 1.
     */
    private String[] durationOptions = new String[]{"1分钟", "2分钟", "3分钟"};
    /**
     * Device values "0" to "3" map straight to these indexes.
     */
    private String[] sensitivityOptions = new String[]{"关", "高", "中", "低"};

    private GKSettingAdapter adapter;

    /**
     * Rows for any non-zero mode, all shown as switches. Each title must match a case in
     * onSwitchChanged and in initView's switch-status block.
     */
    private int[][] parkingSettingTitleIcons = {
            {R.string.parking_monitoring, R.drawable.ic_gk_park_monitoring},
            {R.string.time_the_watermark, R.drawable.ic_gk_sensitivity},
            {R.string.boot_prompt, R.drawable.ic_gk_video_mode},
            {R.string.record_sound, R.drawable.ic_gk_record_switch}
    };


    /**
     * Set only by initData, in mode 0, when state "0027" read "1" on entry. restoreParkMonitor
     * checks it when the screen is destroyed.
     */
    private boolean parkMonitorOn = false;

    /**
     * Sends command "0014" with "1" only when the flag was set on entry and state "0027" no longer
     * reads "1" at destroy time.
     */
    private void restoreParkMonitor() {
        if (parkMonitorOn && !CommunicationService.getInstance().getState("0027").equals("1")) {
            ControlManager.getInstance().sendCommand("1", "0014", "1");
        }
    }

    /**
     * Requests the same four codes that applySetting writes. The answers do not come back as
     * return values; they arrive later as broadcasts to statusReceiver, which is only registered
     * between onStart and onStop. Outside mode 0 this does nothing.
     */
    private void queryDeviceSettings() {
        if (app.getDeviceMode() == 0) {
            ControlManager.getInstance().requestStatus("1", "2000");
            ControlManager.getInstance().requestStatus("1", "2002");
            ControlManager.getInstance().requestStatus("1", "3101");
            ControlManager.getInstance().requestStatus("1", "2009");
        }
    }

    /**
     * Maps the dialog's title id to its command code and sends choiceIndex as the value; an
     * unknown id sends nothing. The *Index fields and row text are not updated here; they change
     * only when a status broadcast arrives.
     */
    private void applySetting(int id) {
        switch (id) {
            case R.string.gk_record_switch:
                ControlManager.getInstance().sendCommand("1", "3101", String.valueOf(choiceIndex));
                break;
            case R.string.gk_resolution:
                ControlManager.getInstance().sendCommand("1", "2000", String.valueOf(choiceIndex));
                break;
            case R.string.gk_sensitivity:
                ControlManager.getInstance().sendCommand("1", "2009", String.valueOf(choiceIndex));
                break;
            // Example: picking "3分钟" at index 2 sends "3" with code "2002".
            case R.string.gk_video_duration:
                // 时长选项从1分钟开始
                ControlManager.getInstance().sendCommand("1", "2002", String.valueOf(choiceIndex + 1));
                break;
            default:
                break;
        }
    }

    /**
     * Changes the row's SettingItem immediately, but posts the list redraw to handler. The redraw
     * therefore runs on the thread that created the activity, even when this is called from
     * another thread.
     */
    private void updateItemContent(int position, String option) {
        adapter.getItem(position).setContent(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens with the given index pre-selected. Taps only record the pick; only the confirm button
     * calls applySetting, so cancelling or dismissing sends nothing.
     */
    private void showChoiceDialog(int titleId, String[] options, int choiceIndex) {
        this.choiceIndex = choiceIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId);
        builder.setSingleChoiceItems(options,
                choiceIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.log("camera", "click...which = " + which);
                // The qualified name is required because the method parameter choiceIndex shadows
                // the field inside this listener.
                CRRecordSettingActivity.this.choiceIndex = which;
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.log("camera", "confirm...which = " + which);
                // titleId is the captured parameter and selects the command code in applySetting.
                applySetting(titleId);
            }
        });
        builder.show();
    }

    @Override
    public void onSwitchChanged(boolean isChecked, int titleId) {
        switch (titleId) {
            case R.string.parking_monitoring:
                // This call takes an int, so the boolean is converted to 1 or 0; the other three
                // calls take the boolean directly.
                DeviceClientHolder.getClient().tryToSetVideoParkCar(isChecked ? 1 : 0, new SendResponse() {
                    @Override
                    public void onResponse(final Integer result) {
                        if (result != 1) {
                            showMessage("操作失败");
                            adapter.updateSwitchStatus(titleId, !isChecked);
                            return;
                        }
                        showMessage("操作成功");
                    }
                });
                break;
            case R.string.time_the_watermark:
                DeviceClientHolder.getClient().tryToSetTimeWatermark(isChecked, new SendResponse() {
                    @Override
                    public void onResponse(final Integer result) {
                        if (result != 1) {
                            showMessage("操作失败");
                            adapter.updateSwitchStatus(titleId, !isChecked);
                            return;
                        }
                        showMessage("操作成功");
                    }
                });
                break;
            case R.string.boot_prompt:
                DeviceClientHolder.getClient().tryToToggleBootSound(isChecked, new SendResponse() {
                    @Override
                    public void onResponse(final Integer result) {
                        if (result != 1) {
                            showMessage("操作失败");
                            adapter.updateSwitchStatus(titleId, !isChecked);
                            return;
                        }
                        showMessage("操作成功");
                    }
                });
                break;
            // Same success and failure handling as the cases above, written with else instead of
            // an early return.
            case R.string.record_sound:
                DeviceClientHolder.getClient().tryToSetVideoMic(isChecked, new SendResponse() {
                    @Override
                    public void onResponse(final Integer result) {
                        if (result != 1) {
                            showMessage("操作失败");
                            adapter.updateSwitchStatus(titleId, !isChecked);
                        } else {
                            showMessage("操作成功");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initData() {
        if (app.getDeviceMode() == 0) {
            // Only type 0 rows open a dialog; the switch rows of other types have none.
            mSettingList.setOnItemClickListener(this);
            // Comparing from the literal side yields false for a null state. When the state is
            // "1", command "0015" is sent and the flag is kept for restoreParkMonitor.
            if ("1".equals(CommunicationService.getInstance().getState("0027"))) {
                parkMonitorOn = true;
                ControlManager.getInstance().sendCommand("1", "0015", "1");
            }
        } else {
            adapter.setListener(this);
        }
        queryDeviceSettings();
    }

    @Override
    protected void initView() {
        List<SettingItem> settingItemList = new ArrayList<>();
        int[][] icons;
        if (app.getDeviceMode() == 0) {
            icons = settingTitleIcons;
            for (int[] ints : icons) {
                SettingItem settingItem = new SettingItem();
                settingItem.setTitleId(ints[0]);
                settingItem.setIconId(ints[1]);
                settingItemList.add(settingItem);
            }
        } else {
            icons = parkingSettingTitleIcons;
            for (int[] ints : icons) {
                SettingItem settingItem = new SettingItem();
                settingItem.setTitleId(ints[0]);
                settingItem.setIconId(ints[1]);
                settingItem.setShowSwitch(true);
                // A title outside these four cases keeps SettingItem's default switch status.
                switch (settingItem.getTitleId()) {
                    case R.string.parking_monitoring:
                        settingItem.setSwitchStatus(app.getDeviceSettingInfo().isVideoParCar());
                        break;
                    case R.string.time_the_watermark:
                        settingItem.setSwitchStatus(app.getDeviceSettingInfo().isVideoDate());
                        break;
                    case R.string.boot_prompt:
                        settingItem.setSwitchStatus(app.getDeviceSettingInfo().isOpenBootSound());
                        break;
                    case R.string.record_sound:
                        settingItem.setSwitchStatus(app.getDeviceSettingInfo().isVideoMic());
                        break;
                }
                settingItemList.add(settingItem);
            }
        }
        // The adapter must exist before initData calls setListener on it and before
        // updateItemContent uses it.
        adapter = new GKSettingAdapter(this, settingItemList);
        mSettingList.setAdapter(adapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!app.isQuitting()) {
            restoreParkMonitor();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                showChoiceDialog(R.string.gk_record_switch, switchOptions, recordSwitchIndex);
                break;
            case 1:
                showChoiceDialog(R.string.gk_resolution, resolutionOptions, resolutionIndex);
                break;
            case 2:
                showChoiceDialog(R.string.gk_video_duration, durationOptions, durationIndex);
                break;
            case 3:
                showChoiceDialog(R.string.gk_sensitivity, sensitivityOptions, sensitivityIndex);
                break;
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so the
     * posted list refreshes run there.
     */
    private Handler handler = new Handler();

    /**
     * Each action carries a StateInfo under an extra named after the action's suffix. The first
     * param is mapped to an option index, stored, and shown in the matching row. Values outside
     * the known set are only logged, leaving the index and row unchanged.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.lordavo.rccsec_get_recording_voice_status":
                    StateInfo statusInfo1 = (StateInfo) intent.getSerializableExtra("get_recording_voice_status");
                    String param = statusInfo1.getParam()[0];
                    Logger.log(TAG, "录音开关》》》"+param);
                    // "0" selects off (index 0) and "1" selects on (index 1).
                    if ("0".equals(param)) {
                        recordSwitchIndex = 0;
                        updateItemContent(0, switchOptions[0]);
                    } else if ("1".equals(param)) {
                        recordSwitchIndex = 1;
                        updateItemContent(0, switchOptions[1]);
                    }
                    break;
                case "com.lordavo.rccsec_get_video_size_status":
                    StateInfo statusInfo2 = (StateInfo) intent.getSerializableExtra("get_video_size_status");
                    String param2 = statusInfo2.getParam()[0];
                    Logger.log(TAG, "分辨率》》》"+param2);
                    if ("0".equals(param2)) {
                        resolutionIndex = 0;
                        updateItemContent(1, resolutionOptions[0]);
                    } else if ("1".equals(param2)) {
                        resolutionIndex = 1;
                        updateItemContent(1, resolutionOptions[1]);
                    }
                    break;
                case "com.lordavo.rccsec_get_looprecord_status":
                    StateInfo statusInfo3 = (StateInfo) intent.getSerializableExtra("get_looprecord_status");
                    String param3 = statusInfo3.getParam()[0];
                    Logger.log(TAG, "循环录制时长》》》"+param3);
                    // Replies are minute counts from 1 to 3, so the index is the value minus one.
                    // For example, "3" becomes index 2, "3分钟", mirroring the plus one in
                    // applySetting.
                    switch (param3) {
                        case "1":
                            durationIndex = 0;
                            updateItemContent(2, durationOptions[0]);
                            break;
                        case "2":
                            durationIndex = 1;
                            updateItemContent(2, durationOptions[1]);
                            break;
                        case "3":
                            durationIndex = 2;
                            updateItemContent(2, durationOptions[2]);
                            break;
                    }
                    break;
               case "com.lordavo.rccsec_get_heary_status":
                    StateInfo statusInfo4 = (StateInfo) intent.getSerializableExtra("get_heary_status");
                    String param4 = statusInfo4.getParam()[0];
                    Logger.log(TAG, "灵敏度》》》"+param4);
                    // The reply value equals the index into sensitivityOptions.
                    switch (param4) {
                        case "3":
                            sensitivityIndex = 3;
                            updateItemContent(3, sensitivityOptions[3]);
                            break;
                        case "0":
                            sensitivityIndex = 0;
                            updateItemContent(3, sensitivityOptions[0]);
                            break;
                        case "1":
                            sensitivityIndex = 1;
                            updateItemContent(3, sensitivityOptions[1]);
                            break;
                        case "2":
                            sensitivityIndex = 2;
                            updateItemContent(3, sensitivityOptions[2]);
                            break;
                    }
                    break;
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.lordavo.rccsec_get_recording_voice_status");
        filter.addAction("com.lordavo.rccsec_get_video_size_status");
        filter.addAction("com.lordavo.rccsec_get_looprecord_status");
        filter.addAction("com.lordavo.rccsec_get_heary_status");
        registerReceiver(statusReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(statusReceiver);
    }
}
