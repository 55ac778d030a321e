/*
 * Acts as the camera page of a pager: it inflates a layout holding a live camera view and two
 * panels, a map track panel and a device info panel, switched by a bottom radio group with slide
 * animations. Each constructor runs initViews, which registers this view with the connection
 * helper and starts the download manager and command client; loadData later unregisters,
 * disconnects and releases them. Status callbacks from the camera are routed to the settings view,
 * the info panel or the camera view, and file lists passed to syncFiles become queued download
 * tasks.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import app.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.common.AppBootstrap;
import com.lordavo.rccsec.module.common.model.FileItem;
import com.lordavo.rccsec.module.camera_4g.activity.DVRMainActivity;
import com.lordavo.rccsec.module.camera_4g.adas.AdasSettings;
import com.lordavo.rccsec.module.camera_4g.base.BasePagerView;
import com.lordavo.rccsec.module.camera_4g.util.DownloadManager;
import com.lordavo.rccsec.module.camera_4g.util.DownloadTask;
import com.lordavo.rccsec.module.camera_4g.util.CameraCommandClient;
import com.lordavo.rccsec.module.camera_4g.util.CameraConnectionHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraPreviewView extends BasePagerView implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = CameraPreviewView.class.getSimpleName();
    /**
     * Gives each panel its tab position, 0 for the track panel and 1 for the info panel, which
     * onCheckedChanged compares to pick the slide direction.
     */
    private final Map<View, Integer> fragmentIndices = new HashMap<>();
    /**
     * Built with the Looper of the thread that constructs the view, so posted work runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private RelativeLayout cameraLayout;
    private CameraView cameraView;
    /**
     * The panel now shown; it starts as the track panel and is swapped by onCheckedChanged.
     */
    private View currentView;
    private MapTrackFragment trackFragment;
    private DeviceInfoFragment infoFragment;

    public CameraPreviewView(Context context) {
        super(context);
        initViews();
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 将文件加入下载列表
     */
    private void startDownload(FileItem model) {
        if (!model.downloaded) {
            // Joins the directory and name with nothing between them, so dirPath is expected to
            // end with a separator, as in "/DCIM/" + "a.ts" giving "/DCIM/a.ts".
            String remotePath = model.dirPath + model.fileName;
            //如果任务已存在，取消重新开始
            DownloadTask findTask = DownloadManager.getInstance().findTask(remotePath);
            // An existing task for the same remote path is cancelled before the new one is added,
            // so the file restarts under a fresh task.
            if (findTask != null) {
                DownloadManager.getInstance().cancelTask(findTask);
            }
            DownloadTask task = new DownloadTask(remotePath, null);
            task.setAutoStart(false);
            DownloadManager.getInstance().addTask(task);
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_4g_dvr_preview, this);
        }

        cameraLayout = findViewById(R.id.camera_layout);
        cameraView = findViewById(R.id.camera_view);

        trackFragment = findViewById(R.id.fragment_track);
        infoFragment = findViewById(R.id.fragment_info);
        infoFragment.setCameraPreviewView(this);

        fragmentIndices.put(trackFragment, 0);
        fragmentIndices.put(infoFragment, 1);

        RadioGroup bottomGroup = findViewById(R.id.radio_group);

        bottomGroup.setOnCheckedChangeListener(this);

        currentView = trackFragment;
        cameraView.setTrackFragment(trackFragment);

        // These three setup calls are undone by loadData, which unregisters the listener and
        // releases the download manager and command client.
        CameraConnectionHelper.registerListener(getContext(), this);
        DownloadManager.init();
        CameraCommandClient.init();
        Logger.debug("RemoteCameraConnectManager", "ConnectManager: " + CameraConnectionHelper.getConnection());
    }

    private void showPhotoResult(boolean active) {
        if (active) {
            Toast.makeText(getContext(), R.string.take_photo_success, Toast.LENGTH_SHORT).show();
            // A successful shot is followed by a sync_file request to the camera, which is skipped
            // when sync is unavailable.
            sendSyncFileRequest();
        } else {
            Toast.makeText(getContext(), R.string.take_photo_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadData() {
        Logger.debug(TAG, "onActivityDestroy.....");
        // Tears down in order: the track panel first, then the camera view and ADAS settings, then
        // the connection listener is removed before the link is closed, and finally the download
        // manager and command client set up in initViews are released.
        trackFragment.loadData();
        cameraView.destroy();
        AdasSettings.getInstance(getContext()).releaseInstance();
        CameraConnectionHelper.unregister();
        CameraConnectionHelper.getConnection().disconnect();
        DownloadManager.release();
        CameraCommandClient.release();
    }

    @Override
    public void initView() {
        Logger.debug(TAG, "onActivityPause.....");
        trackFragment.initView();
    }

    @Override
    public void setListeners() {
        Logger.debug(TAG, "onActivityResume.....");
        trackFragment.setListeners();
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.device_connect) {
            //跳转到系统wifi界面
            Logger.info(TAG, "Menu Item 点击了wifi连接");
            Intent mWifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getContext().startActivity(mWifiIntent);
        }
    }

    public void postPhotoResult(boolean active) {
        // Hands the result to the handler so the toast and sync request run on the thread that
        // built this view, even when this is called from another thread.
        handler.post(() -> showPhotoResult(active));
    }

    public void openSettingsIfActive() {
        // Opens the settings view only while a device is connected; otherwise the call does
        // nothing.
        if (CameraConnectionHelper.isDeviceConnected())
            getSettingView().show();
    }

    public void updateInfoStatus(boolean active, boolean hasSdCard, boolean recording, int signal, long incomes) {
        infoFragment.postSignal(active, recording, signal);
    }

    public void updateFragmentStatus(boolean loggedOn, int signal, int satellites) {
        infoFragment.postRecording(loggedOn, signal, satellites);
    }

    public void setDvrTime(long week, long tid, long ts) {
        getSettingView().setDvrTime(week, tid, ts);
    }

    public void setDeviceInfo(String currentVersion, String newVersion) {
        getSettingView().setDeviceInfo(currentVersion, newVersion);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View previousView = currentView;
        switch (checkedId) {
            case R.id.rb_location:
                currentView = trackFragment;
                break;
            case R.id.rb_info:
                currentView = infoFragment;
                break;
        }

        // Going from the track panel (0) to the info panel (1) gives 0 < 1 and the left
        // animations; going back gives 1 > 0 and the right ones. An unlisted checkedId leaves
        // currentView unchanged, so both indices match and the right animations are used.
        int previousIndex = fragmentIndices.get(previousView);
        int currentIndex = fragmentIndices.get(currentView);
        if (previousIndex < currentIndex) {
            previousView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fragment_exit_left));
            currentView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fragment_enter_left));
        } else {
            previousView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fragment_exit_right));
            currentView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fragment_enter_right));
        }
        // Hiding before showing means that when both views are the same one, it ends up visible.
        previousView.setVisibility(GONE);
        currentView.setVisibility(VISIBLE);
    }

    public void syncFiles(String timestamp, String type, List<FileItem> list) {
        Log.i(TAG, "setSyncFile : path = " + timestamp + ", type =" + type + ",list = " + list);
        PreferenceManager.getDefaultSharedPreferences(getContext());
        // Only "new" and "all" are handled; any other type queues nothing.
        if (type.equals("new")) {
            //将未下载列表的文件加入待下载列表
            for (FileItem model : list) {
                // For "new" no local file check is made: every entry not flagged as downloaded is
                // queued.
                if (!model.downloaded) {
                    startDownload(model);
                }
            }
        } else if (type.equals("all")) {
            //查询本地文件，对比列表，如果没有下载即加入待下载列表
            for (FileItem model : list) {
                String remotePath = model.dirPath + model.fileName;
                // The local copy lives under AppBootstrap.baseDir at the same relative path as on
                // the camera.
                String localPath = AppBootstrap.baseDir + remotePath;

                //ts 文件对应本地的 mp4 文件
                if (model.fileName.endsWith(".ts")) {
                    // For example "/DCIM/a.ts" becomes "/DCIM/a.mp4"; lastIndexOf cuts at the
                    // final ".ts", so a name such as "b.ts.ts" keeps its first one.
                    localPath = localPath.substring(0, localPath.lastIndexOf(".ts")) + ".mp4";
                }

                // A file is queued only when no local copy exists and the entry is not flagged as
                // downloaded.
                if (!new File(localPath).exists()) {
                    if (!model.downloaded)
                        startDownload(model);
                }
            }
        }
    }


    public void setCameraStatus(int index, String name) {
        getSettingView().setCameraStatus(index, name);
    }

    public void setVolumeStatus(int min, int max, int current) {
        Logger.debug("dvr_setting", "setVolumeStatue min: " + min + "...max: " + max + "...current: " + current);
        // Volume changes are forwarded to the settings view only while a device is connected.
        if (CameraConnectionHelper.isDeviceConnected()) {
            getSettingView().setVolumeStatus(max, current);
        }
    }

    public void refreshPreview() {
        infoFragment.showSignalLayout();
        cameraView.showConnected();
    }

    public void setCameraCount(int count) {
        cameraView.setCameraCount(count);
    }

    @Override
    public void setCameraDeviceId(int index) {
        // Passes the same index to the camera view and the track panel so both refer to one
        // device.
        cameraView.setDeviceId(index);
        trackFragment.setCameraDeviceId(index);
    }

    public void setDvrGps(boolean active) {
        getSettingView().setDvrGps(active);
    }

    public void setDvrMute(boolean active) {
        getSettingView().setDvrMute(active);
    }

    public void setGsensorLock(int index) {
        getSettingView().setGsensorLock(index);
    }

    public void setGsensorSensity(int index) {
        getSettingView().setGsensorSensitive(index);
    }

    public void setGsensorWakeup(int index) {
        getSettingView().setGsensorWakeup(index);
    }

    public void setSatellites(int index) {
        infoFragment.setSatellites(index);
    }

    public void setScreenMode(LinearLayout.LayoutParams layoutParam) {
        cameraLayout.setLayoutParams(layoutParam);
    }

    @Override
    public void setShow(boolean active) {
        // The parent's visibility state is updated first, then the camera view is told whether
        // this page is active.
        super.setShow(active);
        cameraView.setActive(active);
        Logger.info(TAG, "setShow : " + active);
    }

    public void stopPlayback() {
        cameraView.showLoading();
    }

    public void release() {
        infoFragment.hideSignalLayout();
        cameraView.showDisconnected();
    }

    public void setMainActivityVisible(boolean active) {
        // Requires the view's context to be a DVRMainActivity; any other context makes this cast
        // throw ClassCastException.
        DVRMainActivity activity = (DVRMainActivity) getContext();
        activity.setPreviewState(active);
    }

    /**
     * 发送同步文件请求
     */
    public void sendSyncFileRequest() {
        // Builds the command {"action":"sync_file"} and sends its string form through the command
        // client; a JSONException from put is only printed.
        if (CameraConnectionHelper.isSyncAvailable()) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "sync_file");
                Log.i(TAG, "jso.toString() = " + jso);
                CameraCommandClient.getInstance().sendCommand(jso.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
