/*
 * An Android service that lives while the recorder screens need the control connection. onCreate
 * registers it with ControlManager for connection state and device reports, onStartCommand starts
 * or ends a connection, and onDestroy unregisters, disconnects and marks the application as
 * disconnected. Device reports pass through onReceive, which records the first parameter for each
 * command in states and rebroadcasts the report, while dv16 notifications pass through onNotify.
 * The static instance lets screens read the cached states through getInstance while the service
 * runs.
 */
package com.lordavo.rccsec.module.recorder.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.tools.ParseHelper;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.DeviceDesc;
import com.lordavo.rccsec.bean.DeviceSettingInfo;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.manager.SocketConnectListener;
import com.lordavo.rccsec.module.recorder.manager.SocketReceiveCallback;
import com.lordavo.rccsec.module.recorder.task.DeviceDescription;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import app.util.Logger;

/**
 * Holds the recorder's control connection while the recorder screens run. Started by
 * CRBaseActivity with "service_command": 1 connects to the device (RccApplication's device
 * address), 2 closes the connection. It keeps the first parameter of each device report by command
 * number and hands the reports to the screens as broadcasts: the handshake reply (0000, the UI
 * description path), record state (0027), SD card state (0063), the record settings (3101 sound,
 * 2000 resolution, 2002 loop length, 2009 sensitivity), the firmware version (0550), SD card
 * format (0010) and factory reset (0004) results, the video description (0041, fetched and parsed
 * before the broadcast), file lock results (0554) and, for all other commands, "special data";
 * and the dv16 notices of access, SD card state and record settings (onNotify).
 */
public class CommunicationService extends Service implements SocketConnectListener, SocketReceiveCallback {
    private static final String TAG = CommunicationService.class.getSimpleName();
    /**
     * The instance is set in onCreate and cleared in onDestroy, so isRunning and getInstance
     * follow the service's lifetime, and getInstance returns null when the service is not running.
     */
    private static CommunicationService instance;
    /**
     * Maps each command number to the first parameter of its latest report. The map is cleared on
     * each connect command, so values from a previous connection do not carry over.
     */
    private final Map<String, String> states = new HashMap<>();

    public static boolean isRunning() {
        return instance != null;
    }

    public static CommunicationService getInstance() {
        return instance;
    }

    /**
     * The first parameter of the last report of this command, "" when none came.
     */
    public String getState(String cmdNumber) {
        String state = states.get(cmdNumber);
        // The empty string spares callers a null check. A report with no parameters leaves the
        // earlier value in place.
        return state == null ? "" : state;
    }

    public String getSetting(String cmdNumber) {
        return getState(cmdNumber);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registration happens here, before any connect in onStartCommand, so the first state
        // change and the first reports are not missed.
        ControlManager.getInstance().addSocketConnectListener(this);
        ControlManager.getInstance().registerSocketReceiveCallback(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives command 0, which matches no case.
        int command = intent == null ? 0 : intent.getIntExtra("service_command", 0);
        Logger.i(TAG, "service_command=" + command);
        switch (command) {
            case 1:
                // The map is cleared before connecting, so getState answers "" until the new
                // device reports.
                states.clear();
                ControlManager.getInstance().connect(RccApplication.getInstance().getDeviceAddress());
                break;
            case 2:
                ControlManager.getInstance().disconnect();
                break;
        }
        // With START_NOT_STICKY, the system does not recreate the service after the process is
        // killed until the service is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ControlManager.getInstance().removeSocketConnectListener(this);
        ControlManager.getInstance().unregisterSocketReceiveCallback(this);
        // Disconnecting here covers the case where the service is stopped without command 2.
        ControlManager.getInstance().disconnect();
        RccApplication.getInstance().setConnectState(0);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 1 connected, 2 closed, 3 to 5 failed; 0 (posted as a connect starts) changes nothing.
     */
    @Override
    public void onStateChange(Integer state) {
        Logger.i(TAG, "connect state=" + state);
        switch (state) {
            case 1:
                RccApplication.getInstance().setConnectState(1);
                // This is the handshake request; onReceive rebroadcasts its 0000 reply as the UI
                // description request.
                ControlManager.getInstance().requestStatus("1", "0000");
                break;
            case 3:
            case 4:
            case 5:
                // 4: the link failed, 3 and 5: the device did not answer in time.
                RccApplication.getInstance().setConnectState(0);
                Intent error = new Intent("com.lordavo.rccsec_device_connection_error");
                // The extra is 1 when the state is 4 and 2 when it is 3 or 5; for example, state 5
                // broadcasts device_connection_error=2.
                error.putExtra("device_connection_error", state == 4 ? 1 : 2);
                sendBroadcast(error);
                break;
            case 2:
                RccApplication.getInstance().setConnectState(0);
                break;
        }
    }

    @Override
    public void onReceive(StateInfo data) {
        String cmd = data.getCmdNumber();
        String[] param = data.getParam();
        // A report without parameters is still broadcast, but it does not overwrite the stored
        // state.
        if (param != null && param.length > 0) {
            // The value is stored before the switch so that getState in the 0027 case already sees
            // this report's value.
            states.put(cmd, param[0]);
        }
        switch (cmd) {
            case "0000":
                send("com.lordavo.rccsec_request_ui_description", "request_ui_description", data);
                break;
            case "0027":
                // Recording counts as on only when the stored value is "1". A report with no
                // parameters reuses the previous stored value, and "" (no earlier value) means not
                // recording.
                RccApplication.getInstance().setRecording("1".equals(getState(cmd)));
                send("com.lordavo.rccsec_get_recording_status", "get_recording_status", data);
                break;
            case "0063":
                send("com.lordavo.rccsec_sdcard_state", "sdcard_state", data);
                break;
            case "3101":
                send("com.lordavo.rccsec_get_recording_voice_status", "get_recording_voice_status", data);
                break;
            case "2000":
                send("com.lordavo.rccsec_get_video_size_status", "get_video_size_status", data);
                break;
            case "2002":
                send("com.lordavo.rccsec_get_looprecord_status", "get_looprecord_status", data);
                break;
            case "2009":
                send("com.lordavo.rccsec_get_heary_status", "get_heary_status", data);
                break;
            case "0550":
                send("com.lordavo.rccsec_get_version_info", "get_version_info", data);
                break;
            case "0010":
                send("com.lordavo.rccsec_format_sdcard", "format_sdcard", data);
                break;
            case "0004":
                send("com.lordavo.rccsec_reset_device", "reset_device", data);
                break;
            case "0554":
                send("com.lordavo.rccsec_get_relsese_sos_storege_info", "get_release_sos_storege_info", data);
                break;
            case "0041":
                // A 0041 report without a parameter is dropped, and no broadcast is sent.
                if (param != null && param.length > 0) {
                    // The description is fetched and parsed asynchronously. Only a successful
                    // parse is announced, the broadcast carries no extras, and a failed fetch
                    // sends nothing.
                    ParseHelper.getInstance().requestVideoDescription(param[0], new ParseHelper.ResponseListener() {
                        @Override
                        public void onResponse(boolean isSuccess) {
                            if (isSuccess) {
                                sendBroadcast(new Intent("com.lordavo.rccsec_responding_video_desc_request"));
                            }
                        }
                    });
                }
                break;
            default:
                // Any command not listed above, including unknown ones, goes out as special data
                // under the special_state key.
                send("com.lordavo.rccsec_special_data", "special_state", data);
                break;
        }
    }

    /**
     * Wraps the report as an extra under key and broadcasts it with action. For putExtra to accept
     * it, StateInfo has to be Serializable or Parcelable.
     */
    private void send(String action, String key, StateInfo data) {
        Intent intent = new Intent(action);
        intent.putExtra(key, data);
        sendBroadcast(intent);
    }

    /**
     * The dv16 recorders: whether the device lets this phone in (APP_ACCESS, type "1"; once it
     * does, its description is fetched for the firmware version) and the SD card state
     * (TF_STATUS, online "1"), handed on as the dv12 reports are; and the record settings it
     * reports after access and after each change it accepted (parking monitor, time watermark,
     * boot sound, record sound, loop length in minutes), kept in RccApplication's
     * DeviceSettingInfo.
     */
    @Override
    public void onNotify(NotifyInfo data) {
        Map<String, String> params = data.getParams();
        DeviceSettingInfo settings = RccApplication.getInstance().getDeviceSettingInfo();
        // A setting notice counts as reported only when its error type is zero and it has
        // parameters; otherwise DeviceSettingInfo stays unchanged.
        boolean reported = data.getErrorType() == 0 && params != null;
        switch (data.getTopic()) {
            case "APP_ACCESS":
                Intent access = new Intent("com.lordavo.rccsec_dev_access");
                // Access is allowed only when type is "1", and missing params count as refused.
                access.putExtra("allow_access", params != null && "1".equals(params.get("type")));
                sendBroadcast(access);
                // Reading the extra back reuses the decision just broadcast, so the description is
                // fetched only when access was allowed.
                if (access.getBooleanExtra("allow_access", false)) {
                    readDeviceDescription();
                }
                break;
            case "VIDEO_PAR_CAR":
                if (reported) {
                    // Each switch is true only for "1"; any other value or a missing key turns the
                    // setting off.
                    settings.setVideoParCar("1".equals(params.get("par")));
                }
                break;
            case "VIDEO_DATE":
                if (reported) {
                    settings.setVideoDate("1".equals(params.get("dat")));
                }
                break;
            case "BOARD_VOICE":
                if (reported) {
                    settings.setOpenBootSound("1".equals(params.get("bvo")));
                }
                break;
            case "VIDEO_MIC":
                if (reported) {
                    settings.setVideoMic("1".equals(params.get("mic")));
                }
                break;
            case "VIDEO_LOOP":
                if (reported) {
                    // The loop length must arrive as decimal digits, because parseInt accepts
                    // nothing else; for example, "3" stores 3 minutes.
                    settings.setVideoLoop(Integer.parseInt(params.get("loop")));
                }
                break;
            case "TF_STATUS":
                // The dv16 SD card notice is turned into a StateInfo, so the screens handle it on
                // the same action and key as a 0063 report.
                StateInfo info = new StateInfo();
                info.setCmdNumber("TF_STATUS");
                // Missing params report "0" (offline). Params that are present but lack online
                // give a null parameter.
                info.setParam(new String[]{params == null ? "0" : params.get("online")});
                // The notice goes through send rather than onReceive, so it is not stored in
                // states.
                send("com.lordavo.rccsec_sdcard_state", "sdcard_state", info);
                break;
        }
    }

    /**
     * DeviceDescription downloads the recorder's dev_desc.txt; the saved copy becomes
     * RccApplication's DeviceDesc.
     */
    private void readDeviceDescription() {
        DeviceDescription task = new DeviceDescription();
        task.setOnResultCallback(new DeviceDescription.DescriptionCallback() {
            @Override
            public void onSuccess(String localPath) {
                try (Reader reader = new FileReader(localPath)) {
                    RccApplication.getInstance().setDeviceDesc(new Gson().fromJson(reader, DeviceDesc.class));
                } catch (Exception e) {
                    Logger.e(TAG, "device description: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e(TAG, "device description: " + msg);
            }
        });
        // The task starts only after its callback is set, so no result can arrive without a
        // receiver.
        task.start();
    }
}
