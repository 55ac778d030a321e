/*
 * A RelativeLayout that inflates the 4G camera status panel and shows the SIM/network signal, the
 * recording state with elapsed time and the satellite count, along with buttons for remote files
 * and settings. Callers push status in through postSignal, postRecording and setSatellites. Each
 * of these queues its view change on a Handler made when the view was built, so updates run on
 * that Handler's thread. Both buttons first ask CameraConnectionHelper for a connected device.
 * Settings also needs setCameraPreviewView to have been called, or a tap does nothing.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.activity.RemoteFileActivity;
import com.lordavo.rccsec.module.camera_4g.util.CameraConnectionHelper;

public class DeviceInfoFragment extends RelativeLayout {

    private ImageView mobileSignalView, recordingView, mobile4gView;
    private TextView recordingStatus, satelliteNum;
    private LinearLayout filesButton, settingButton;
    /**
     * new Handler() binds to the Looper of the thread that constructs this view, which is where
     * every posted update runs.
     */
    private Handler handler = new Handler();
    private RelativeLayout signalLayout;
    private CameraPreviewView cameraPreview;

    public DeviceInfoFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DeviceInfoFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * The layout is inflated into this view before any findViewById call, because the lookups only
     * find children that are already attached. The 4G badge and the recording icon start invisible
     * until the first status arrives.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_4g_device_info, this);
        }
        recordingView = findViewById(R.id.recording_view);

        recordingStatus = findViewById(R.id.recording_status);

        filesButton = findViewById(R.id.btn_files);
        settingButton = findViewById(R.id.btn_setting);


        mobileSignalView = findViewById(R.id.mobile_signal_view);
        mobile4gView = findViewById(R.id.mobile_4g_view);
        mobile4gView.setVisibility(INVISIBLE);
        recordingView.setVisibility(INVISIBLE);
        satelliteNum = findViewById(R.id.satellite_num);
        signalLayout = findViewById(R.id.signal_layout);

        filesButton.setOnClickListener(view -> {
            openRemoteFiles(view);
        });

        settingButton.setOnClickListener(view -> {
            openSettings(view);
        });
    }

    private void openRemoteFiles(View view){
        if (CameraConnectionHelper.getConnectedDevice() == null) {
            Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        } else {
            Intent playIntent = new Intent(getContext(), RemoteFileActivity.class);
            playIntent.putExtra("key_type_remote_file", 2);
            getContext().startActivity(playIntent);
        }
    }


    private void openSettings(View view){
        if (CameraConnectionHelper.getConnectedDevice() == null) {
            Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
        } else {
            if(cameraPreview!=null)
                cameraPreview.openSettingsIfActive();
        }
    }

    /**
     * The 4G badge is shown only when the SIM is registered: netType 13 picks mobile_4g, and any
     * other value of 8 or above picks mobile_3g. In the last branch the badge is hidden but the
     * signal icon is left as it was, so after a no-SIM update a later unregistered update keeps
     * the nosim image.
     */
    private void updateSignal(boolean sim, int netType, boolean registered) {
        if (!sim) {
            mobileSignalView.setImageResource(R.drawable.nosim);
            mobile4gView.setVisibility(GONE);
        } else if (netType == 13 && registered) {
            mobileSignalView.setImageResource(R.drawable.mobile_signal);
            mobile4gView.setVisibility(VISIBLE);
            mobile4gView.setImageResource(R.drawable.mobile_4g);
        } else if (netType >= 8 && registered) {
            mobileSignalView.setImageResource(R.drawable.mobile_signal);
            mobile4gView.setVisibility(VISIBLE);
            mobile4gView.setImageResource(R.drawable.mobile_3g);
        } else {
            mobile4gView.setVisibility(GONE);
        }
    }

    /**
     * Type 1 selects the rear label, 2 both, and any other value front. For example, status true,
     * type 1 and recTime 75 gives the rear label followed by " 00:01:15".
     */
    private void updateRecording(boolean status, int type, int recTime) {
        if (status) {
            recordingView.setVisibility(VISIBLE);
            int strId = R.string.record_front;
            if (type == 1) {
                strId = R.string.record_rear;
            } else if(type==2){
                strId = R.string.record_both;
            }
            recordingStatus.setText((getResources().getString(strId) + (" " + formatDuration(recTime))));
        } else {
            recordingView.setVisibility(INVISIBLE);
            recordingStatus.setText(R.string.record_stop);
        }
    }

    private void showSatelliteNum(int satellites) {
        satelliteNum.setText(String.valueOf(satellites));
    }

    /**
     * Values below 1 give zeros. Values from 360000 (100 hours) upward are capped, because the
     * hours field would need three digits. Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so
     * "01:02:05".
     */
    private String formatDuration(int sec) {
        if (sec < 1) {
            return "00:00:00";
        }else if (sec >= 100*60*60) {
            return "99:59:59";
        } else {
            int hours = sec / 3600;
            int minutes = (sec % 3600) / 60;
            int seconds = sec % 60;
            return formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds);
        }
    }

    private String formatTwoDigits(int val) {
        return String.format("%02d", val);
    }

    /**
     * The buttons' selected state follows the signal area's visibility. showSignalLayout sets them
     * the other way.
     */
    public void hideSignalLayout(){
        signalLayout.setVisibility(INVISIBLE);
        filesButton.setSelected(false);
        settingButton.setSelected(false);
    }

    /**
     * The argument order differs from updateSignal's, which takes netType before registered. The
     * lambda passes them by name.
     */
    public void postSignal(boolean status, boolean registered, int netType) {
        handler.post(() -> updateSignal(status, netType, registered));
    }

    public void postRecording(boolean status, int type, int recTime) {
        handler.post(() -> updateRecording(status, type, recTime));
    }

    public void showSignalLayout(){
        signalLayout.setVisibility(VISIBLE);
        filesButton.setSelected(true);
        settingButton.setSelected(true);
    }

    public void setCameraPreviewView(CameraPreviewView cameraPreviewView) {
        this.cameraPreview = cameraPreviewView;
    }

    public void setSatellites(int satellites) {
        handler.post(()->showSatelliteNum(satellites));
    }
}
