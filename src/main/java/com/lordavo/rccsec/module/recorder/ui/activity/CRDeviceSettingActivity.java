/*
 * Shows a four-row recorder settings list and runs the format and factory-reset actions on the
 * connected device, in one of two modes read from app.getDeviceMode(). In mode 0, requests go out
 * as ControlManager commands and replies arrive as broadcasts to statusReceiver. In mode 1,
 * requests go through the DeviceClientHolder client and replies arrive at notifyListener. A list
 * tap stores selectedIndex and opens a prompt, and onConfirm acts on that index once the prompt is
 * accepted. In mode 1 the formatPending and resetPending flags remember the chosen action until
 * the VIDEO_CTRL notification confirms that recording has stopped.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import app.util.Logger;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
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
import com.lordavo.rccsec.module.recorder.tool.media.MediaFileManager;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Code;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.util.Dbug;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_gk_setting, toolbarTitle = R.string.gk_record)
public class CRDeviceSettingActivity extends CRBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = CRDeviceSettingActivity.class.getSimpleName();

    @BindView(R.id.gk_setting)
    ListView mSettingList;

    /**
     * Rows of {title string, icon}. The row index becomes the list position, so position 0
     * formats, 1 resets, 2 shows the firmware version and 3 shows SD info.
     */
    private int[][] itemResources = {
            {R.string.gk_format, R.drawable.ic_gk_format},
            {R.string.gk_factory_reset, R.drawable.ic_gk_factory_reset},
            {R.string.gk_version, R.drawable.ic_gk_version},
            {R.string.gk_sd_info, R.drawable.ic_gk_sd_info}
    };

    /**
     * Position from the last list tap. onConfirm reads it later, after the prompt is accepted.
     */
    private int selectedIndex;

    /**
     * Set only when a mode 0 status broadcast reports param "1". onDestroy then sends command
     * "0014". The 1111 timeout clears it first, so that send is skipped after a reset.
     */
    private boolean recording = false;
    private GKSettingAdapter adapter;
    /**
     * Mode 1 only: true while a format waits for recording to stop. The VIDEO_CTRL notification
     * consumes it; a failed send or a FORMAT error clears it.
     */
    private boolean formatPending;
    /**
     * Mode 1 only: true while a factory reset waits for recording to stop. The VIDEO_CTRL
     * notification consumes it, and only when formatPending is false.
     */
    private boolean resetPending;
    private ProgressDialog progressDialog;
    private ActivityHandler handler = new ActivityHandler(this);
    private List<SettingItem> settingItems = new ArrayList<>();

    /**
     * Static, and holds the activity only through a WeakReference. A delayed 1111 message queued
     * up to 15 seconds ahead therefore does not keep a finished activity reachable. If the
     * activity is gone, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<CRDeviceSettingActivity> activityRef;

        private ActivityHandler(CRDeviceSettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CRDeviceSettingActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 1111 is the timeout queued after a factory reset: 15000 ms in mode 0
                    // and 5000 ms in mode 1.
                    case 1111:
                        // 重启/恢复出厂设置后的超时处理
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        // Mode 0 drops the connection and scans again, clearing recording first so
                        // onDestroy sends no command. Mode 1 instead returns result code 201 to
                        // the caller and closes.
                        if (activity.app.getDeviceMode() == 0) {
                            activity.recording = false;
                            activity.disconnectDevice();
                            activity.startScanDevice();
                        } else {
                            activity.setResult(201, new Intent());
                            activity.finish();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Edits the SettingItem the adapter holds at that position and redraws the list. Needs the
     * adapter created in initView.
     */
    private void updateItemContent(int position, String content) {
        SettingItem item = adapter.getItem(position);
        item.setContent(content);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Pairs with the unregistration in onDestroy, so notifications stop reaching this activity
        // once it is destroyed.
        DeviceClientHolder.getClient().registerNotifyListener(notifyListener);
        mSettingList.setOnItemClickListener(this);

        // Mode 0 asks the device for status and settings through ControlManager; the version reply
        // later fills row 2 via statusReceiver. Mode 1 already has the version in
        // app.getDeviceDesc(), so row 2 is filled at once, with null content when there is no
        // description.
        if (app.getDeviceMode() == 0) {
            ControlManager.getInstance().requestStatus("1", "0027");
            ControlManager.getInstance().sendCommand("2", "0550", "0");
            ControlManager.getInstance().sendCommand("2", "0551", "0");
        } else {
            String firmware_version = app.getDeviceDesc() != null ? app.getDeviceDesc().getFirmware_version() : null;
            // Uses settingItems and adapter from initView, so initView must have run before this.
            settingItems.get(2).setContent(firmware_version);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        // Replaces the empty list from the field initializer with four rows built from
        // itemResources, in the same order.
        settingItems = new ArrayList<>();
        for (int[] item : itemResources) {
            SettingItem settingItem = new SettingItem();
            settingItem.setTitleId(item[0]);
            settingItem.setIconId(item[1]);
            settingItems.add(settingItem);
        }

        adapter = new GKSettingAdapter(this, settingItems);
        mSettingList.setAdapter(adapter);

        // Row 3 gets fixed text that nothing else in this class replaces.
        updateItemContent(3, "设备不支持");
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Acts on the row chosen in onItemClick. Rows 2 and 3 never open a prompt, so only 0 and 1
        // are handled.
        switch (selectedIndex) {
            case 0:
                if (app.getDeviceMode() == 0) {
                    ControlManager.getInstance().sendCommand("1", "0010", "1");
                } else {
                    // Mode 1 formats in two steps: first stop recording, then format when the
                    // VIDEO_CTRL notification finds formatPending set. A reply other than 1 means
                    // the stop request failed, so the flag and the dialog are undone.
                    formatPending = true;
                    DeviceClientHolder.getClient().tryToRecordVideo(false, new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            if (integer != 1) {
                                formatPending = false;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                showMessage("操作失败");
                                Dbug.e(TAG, "Send failed");
                            }
                        }
                    });
                }
                // Shown in both modes. It closes on the format broadcast, the FORMAT notification,
                // the format reply, or a failure path.
                progressDialog = ProgressDialog.show(this, getString(R.string.dialog_tip), getString(R.string.formatting));
                break;
            case 1:

                if (app.getDeviceMode() == 0) {
                    ControlManager.getInstance().sendCommand("1", "0004", "1");
                } else {
                    // Clears formatPending so that the VIDEO_CTRL handler, which checks format
                    // before reset, runs the reset.
                    formatPending = false;
                    resetPending = true;
                    DeviceClientHolder.getClient().tryToRecordVideo(false, new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            if (integer != 1) {
                                resetPending = false;
                                showMessage("操作失败");
                                Dbug.e(TAG, "Send failed");
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        DeviceClientHolder.getClient().unregisterNotifyListener(notifyListener);
        if (recording) {
            ControlManager.getInstance().sendCommand("1", "0014", "1");
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before any dialog opens so onConfirm knows which action to run. Taps on rows 2
        // and 3 only set this value.
        selectedIndex = position;
        switch (position) {
            case 0:

                // The text is set after the dialog is shown. In mode 1 the text warns that
                // recording has to stop first.
                showPromptDialog("", "");
                if (app.getDeviceMode() == 0) {
                    promptDialog.setContentText("确定格式化SD卡？");
                } else {
                    promptDialog.setContentText("需要停止录像，确定格式化SD卡？");
                }

                break;
            case 1:

                showPromptDialog("", "");
                if (app.getDeviceMode() == 0) {
                    promptDialog.setContentText("确定恢复出厂设置？");
                } else {
                    promptDialog.setContentText("需要停止录像，确定恢复出厂设置？");
                }
                break;
        }
    }

    /**
     * 接收记录仪的状态广播
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        // Handles mode 0 replies; the four actions below are exactly the ones registered in
        // onStart.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            if ((action = intent.getAction()) == null) return;
            StateInfo stateInfo;
            String[] param;
            switch (action) {
                case "com.lordavo.rccsec_get_recording_status":
                    stateInfo = (StateInfo) intent.getSerializableExtra("get_recording_status");
                    param = stateInfo.getParam();
                    // param[0] "0" only logs, and "1" marks the device as recording and sends
                    // command "0015". Any other value is ignored.
                    String status = param[0];
                    switch (status) {
                        case "0":
                            Logger.info(TAG, "ACTION_GET_RECORDING_STATUS====ARGS_NO_RECORDING = 0");
                            break;
                        case "1":
                            recording = true;
                            ControlManager.getInstance().sendCommand("1", "0015", "1");
                            Logger.info(TAG, "ACTION_GET_RECORDING_STATUS====ARGS_IN_RECORDING = 1");
                            break;
                    }
                    break;
                case "com.lordavo.rccsec_format_sdcard":
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showMessage("格式化成功");
                    break;
                case "com.lordavo.rccsec_reset_device":
                    // On a reset broadcast, command "0035" is sent and the 15000 ms timeout
                    // starts. Because the mode is 0, the timeout then disconnects and scans again.
                    ControlManager.getInstance().sendCommand("1", "0035", "1");
                    showMessage("已恢复出厂设置");
                    progressDialog = ProgressDialog.show(CRDeviceSettingActivity.this, getString(R.string.dialog_tip), getString(R.string.close_wait));
                    handler.sendEmptyMessageDelayed(1111, 15000);
                    break;
                case "com.lordavo.rccsec_get_version_info":
                    stateInfo = (StateInfo) intent.getSerializableExtra("get_version_info");
                    param = stateInfo.getParam();
                    Logger.info(TAG, "固件版本信息》》》》" + param[0]);
                    // The version fills row 2. The list refresh is posted to handler, which runs
                    // on the looper of the thread that created the activity.
                    settingItems.get(2).setContent(param[0]);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });

                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        // Registered here and unregistered in onStop, so mode 0 replies are handled only while the
        // activity is started.
        IntentFilter intentFilter = new IntentFilter("com.lordavo.rccsec_get_recording_status");
        intentFilter.addAction("com.lordavo.rccsec_format_sdcard");
        intentFilter.addAction("com.lordavo.rccsec_reset_device");
        intentFilter.addAction("com.lordavo.rccsec_get_version_info");
        registerReceiver(statusReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(statusReceiver);

        super.onStop();
        // In mode 1, leaving the screen asks the device to record again, undoing the stop sent
        // before a format or reset.
        if (app.getDeviceMode() == 1) {
            DeviceClientHolder.getClient().tryToRecordVideo(true, new SendResponse() {
                @Override
                public void onResponse(Integer integer) {
                    if (integer != 1) {
                        Dbug.e(TAG, "Send failed");
                    }
                }
            });
        }
    }

    private final OnNotifyListener notifyListener = new OnNotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            // Every error is logged, and only a FORMAT error also closes the dialog and clears
            // formatPending. Any error returns before the success handling below.
            if (info.getErrorType() != 0) {
                Dbug.e(TAG, Code.getCodeDescription(info.getErrorType()));
                switch (info.getTopic()) {
                    case "FORMAT":
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        formatPending = false;
                        showMessage("操作失败");
                        break;
                }
                return;
            }
            switch (info.getTopic()) {
                case "VIDEO_CTRL":
                    // A VIDEO_CTRL notification is treated as the answer to the stop-recording
                    // request from onConfirm. If both flags are set, format wins over reset.
                    if (formatPending) {
                        formatPending = false;
                        DeviceClientHolder.getClient().tryToFormatTFCard(new SendResponse() {
                            @Override
                            public void onResponse(Integer integer) {
                                // The dialog closes on any reply to the format request. A later
                                // FORMAT notification dismisses it again and reports success.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (integer != 1) {
                                    showMessage("操作失败");
                                }
                            }
                        });
                    } else if (resetPending) {
                        resetPending = false;
                        DeviceClientHolder.getClient().tryToFactoryReset(new SendResponse() {
                            @Override
                            public void onResponse(Integer integer) {
                                if (integer != 1) {
                                    Dbug.e(TAG, "Send failed");
                                } else {
                                    // On success the app is marked as reset and the 5000 ms
                                    // timeout starts. In mode 1 that timeout returns result 201
                                    // and finishes the activity.
                                    showMessage("已恢复出厂设置");
                                    app.setDeviceReset(true);
                                    progressDialog = ProgressDialog.show(CRDeviceSettingActivity.this, getString(R.string.dialog_tip), getString(R.string.close_wait));
                                    handler.sendEmptyMessageDelayed(1111, 5000);
                                }

                            }
                        });
                    }
                    break;
                case "FORMAT":
                    // Mode 1 counterpart of the mode 0 format broadcast; it also resets
                    // MediaFileManager after a successful format.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showMessage("格式化成功");
                    MediaFileManager.getInstance().reset();
                    break;
            }
        }
    };

}
