/*
 * Shows the digital key settings list, changes the key's auto-sensing level and runs a firmware
 * upgrade to the key over Bluetooth. Clicking a row opens another screen, opens the level dialog
 * or offers the upgrade. A level is sent straight to the key when getConnectionState() returns 2
 * and otherwise goes to the presenter. Replies parsed in handleBluetoothData fill the level and
 * version rows, and showFirmwareInfo compares that version with the one in the UpdateInfo it
 * receives. The upgrade runs as download, writeOtaControl, then connect, startOta after one
 * second, and sendFirmware on the MTU change, with rescans after a disconnect. Callbacks move
 * their work to the UI thread with runOnUiThread, and the Bluetooth callback and receiver are
 * attached only between onResume and onPause.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.DeviceUtils;
import app.util.FileDownloader;
import app.util.FileUtil;
import app.util.Logger;
import app.util.StringUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.DigitKeySettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.SettingItem;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.bluetooth.BluetoothCallback;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.bluetooth.BluetoothPacket;
import com.lordavo.rccsec.bluetooth.BluetoothProtocol;
import com.lordavo.rccsec.module.keyshare.presenter.KeySharePresenter;
import com.lordavo.rccsec.module.keyshare.view.KeyShareView;
import com.lordavo.rccsec.module.keyshare.view.KeyShareViewHelper;
import com.lordavo.rccsec.widget.customview.OtaProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: 数字钥匙-设置界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_digit_key_setting,
        toolbarTitle = R.string.more
)
public class DigitKeySettingActivity extends BaseActivity<KeyShareView, KeySharePresenter> implements KeyShareView, BluetoothCallback {

    /**
     * Assigned by DigitKeySettingActivity_ViewBinding, which sets it back to null on unbind.
     */
    @BindView(R.id.view_list)
    ListView vListView;

    private DigitKeySettingAdapter settingAdapter;
    /**
     * Rows follow the order of R.array.digit_key_setting. onSettingItemClick switches on that
     * position, and several methods write the level text into index 1, so that array's order must
     * stay fixed.
     */
    private List<SettingItem> settingItems = new ArrayList<>();

    /**
     * Set in initData and used by nearly every later method, so initData must run before any
     * click, dialog or callback.
     */
    private BluetoothHelper bluetoothClient = null;
    private int autoDistanceIndex = 0;    //当前自动感应距离
    private int selectedDistanceIndex = 0;//待设置的感应距离

    /**
     * A level is its index here, so 0 to 3 are valid; levels from the key or the presenter are
     * checked against the length before use.
     */
    private final String[] distanceArray = {"关闭", "低", "中", "高"};

    /**
     * Set only in showFirmwareInfo and never cleared here; it alone decides whether the firmware
     * row offers an upgrade.
     */
    private boolean hasNewVersion;              //是否有新版本
    private UpdateInfo updateInfo;

    private String firmwareVersion;             //固件版本号
    private File firmwareFile;

    /**
     * The name the key must advertise is this prefix plus the last four characters of
     * deviceSerialNumber.
     */
    private final String otaNamePrefix = "RCC56_OTA_";
    /**
     * Set when the firmware download succeeds and cleared by resetOtaState. The connect,
     * disconnect and MTU handlers act only while it is true.
     */
    private boolean otaInProgress = false;      //升级开始标志
    /**
     * Filled by the first matching ACTION_FOUND and used for connect when the scan ends.
     * resetOtaState leaves it unchanged, so later scans keep connecting to the same device.
     */
    private BluetoothDevice keyDevice;          //待连接的OTA设备
    /**
     * Counts rescans after disconnects during an upgrade. It goes back to 0 when startOta is
     * issued after a connection.
     */
    private int retryCount;                     //连接重试次数
    /**
     * Created for each download in downloadFirmware and reused for OTA progress. The methods that
     * use it assume a download has already started.
     */
    private OtaProgressDialog progressDialog = null;


    /**
     * Sends the pending level to the key when getConnectionState() returns 2, otherwise to the
     * presenter with this device's id. autoDistanceIndex is not changed here; showSettingSaved
     * commits it.
     */
    private void onSettingConfirmed(DialogInterface dialog, int which) {
        Logger.info("setting", "setPositiveButton  selectIndex: " + selectedDistanceIndex);

        if (bluetoothClient.getConnectionState() == 2) {
            bluetoothClient.setDistance(selectedDistanceIndex, deviceSerialNumber);
        }else {
            String deviceId = DeviceUtils.getDeviceId(this);
            presenter.setKeyPermission(deviceId, selectedDistanceIndex);
        }
    }

    /**
     * Only records the radio choice; nothing is sent until the positive button is pressed.
     */
    private void onDistanceChoiceChanged(DialogInterface dialog, int which) {
        Logger.info("setting", "setSingleChoiceItems  which: " + which);
        selectedDistanceIndex = which;
    }

    /**
     * Each position is tied to one fixed action below, and the row title is passed to the next
     * screen under "title".
     */
    private void onSettingItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", settingItems.get(position).getTitle());

        switch (position) {
            case 0:
                launchActivity(DigitPhoneListActivity.class, bundle);
                break;
            case 1: //自动感应
                showAutoDistanceDialog();
                break;
            case 2:
                // A non-empty value saved under key_bt_private_ plus the serial means a key is
                // already bound, so a message is shown instead of the bind screen.
                String vin_bt_private = preferences.getString("key_bt_private_" + deviceSerialNumber, "");
                if (StringUtils.isNotEmpty(vin_bt_private)) {
                    showMessage("设备已绑定");
                } else {
                    launchActivity(DigitBindKeyActivity.class, bundle);
                }
                break;
            case 3:
                launchActivity(DigitBluetoothListActivity.class, bundle);
                break;
            case 4: //NFC匹配
                launchActivity(DigitNfcMatchActivity.class, bundle);
                break;
            case 5:
                launchActivity(DigitNfcListActivity.class, bundle);
                break;
            case 6:
                launchActivity(DigitKeyShareActivity.class, bundle);
                break;
            case 7:
                launchActivity(DigitShareListActivity.class, bundle);
                break;
            case 8: //设置安全密码
                launchActivity(DigitSecurityPwdActivity.class, bundle);
                break;
            case 9: //固件升级
                // Does nothing until showFirmwareInfo has found a higher remote version.
                if (hasNewVersion) {
                    showUpgradeDialog();
                }
                break;
        }
    }

    /**
     * Runs when the key reports the upgrade finished: closes the dialog, clears upgrade state and
     * closes this screen.
     */
    private void onUpgradeDone() {
        progressDialog.dismiss();
        resetOtaState();
        Toast.makeText(DigitKeySettingActivity.this, "升级完成", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void updateProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    /**
     * The download is the first step of the upgrade; every later step is started by the download
     * listener and the Bluetooth callbacks.
     */
    private void onUpgradeConfirmed(DialogInterface dialog, int which) {
        downloadFirmware(updateInfo.getVersionUrl());
    }

    /**
     * Returns the upgrade flow to idle. It is called on success, on download failure, when the
     * firmware file reads as null, when a scan finds no key and when the retries run out.
     */
    private void resetOtaState() {
        otaInProgress = false;
        firmwareFile = null;
        retryCount = 0;
    }

    /**
     * Receives found devices and the end of a scan; onPause unregisters it again.
     */
    private void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(bluetoothReceiver, filter);
    }

    //显示升级对话框
    private void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否升级新固件？");
        StringBuilder content = new StringBuilder();
        // The message holds the new version name, then the version introduction on the next line.
        content.append(getString(R.string.digit_new_version, updateInfo.getVersionName()));
        content.append("\n").append(getString(R.string.digit_version_note, updateInfo.getVersionIntroduction()));
        builder.setMessage(content.toString());
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        });
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> onUpgradeConfirmed(dialog, which));
        builder.create().show();
    }

    //下载固件文件
    private void downloadFirmware(final String url) {
        //显示下载进度对话框
        progressDialog = new OtaProgressDialog(this);
        // The same dialog later shows OTA progress, after saveFirmwareFile changes its title.
        progressDialog.setTitle("正在下载升级文件...");
        progressDialog.show();

        final String storagePath = FileDownloader.getStoragePath(this);
        FileDownloader.getInstance().download(url, storagePath, new FileDownloader.DownloadListener() {

            private void showDownloadFailed() {
                progressDialog.setTitle("文件下载失败");
                progressDialog.dismiss();
                resetOtaState();
                Toast.makeText(DigitKeySettingActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
            }

            // Writes nothing to disk. It retitles the dialog, sends writeOtaControl with 0, sets
            // otaInProgress and points firmwareFile at the last URL path segment inside
            // storagePath, so .../fw/key_v12.bin gives key_v12.bin.
            private void saveFirmwareFile(String storagePath, String url) {
                progressDialog.setTitle(getString(R.string.digit_firmware_ota_now));
                bluetoothClient.writeOtaControl((byte) 0);
                otaInProgress = true;

                String fileName = url.substring(url.lastIndexOf("/") + 1);
                firmwareFile = new File(storagePath, fileName);

            }

            private void updateDownloadProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            // Listener callbacks are moved to the UI thread because they change the dialog and the
            // activity's fields.
            @Override
            public void onFailure() {
                runOnUiThread(() -> showDownloadFailed());
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> saveFirmwareFile(storagePath, url));
            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> updateDownloadProgress(progress));
            }
        });
    }

    /**
     * 开始蓝牙扫描
     */
    private void startBluetoothDiscovery() {
        // Cancelling first lets a retry restart cleanly when a scan is already running.
        cancelDiscovery();
        bluetoothClient.getAdapter().startDiscovery();

        // Caps each scan at 10 seconds; the connect or reset happens in the receiver when the scan
        // ends.
        new Handler().postDelayed(this::cancelDiscovery, 10 * 1000);
    }

    /**
     * 发送固件
     */
    private void sendFirmware() {
        // Reads the whole firmware file into memory and passes it to writeData in one call; a null
        // read abandons the upgrade.
        byte[] data = FileUtil.readBytes(firmwareFile);

        if (data != null) {
            bluetoothClient.writeData(data);
        } else {
            resetOtaState();
        }
    }

    //搜索广播接收器
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) return;
                String deviceName = device.getName();
                // For example, a serial ending in 5678 gives RCC56_OTA_5678.
                String deviceNameEnd = (otaNamePrefix + deviceSerialNumber.substring(deviceSerialNumber.length() - 4)); //VIN码后四位
                // Keeps only the first match and stops the scan at once, so the end-of-scan
                // handling follows.
                if (StringUtils.isNotEmpty(deviceName) && deviceNameEnd.equals(deviceName) && keyDevice == null) {
                    cancelDiscovery();
                    keyDevice = device;
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) { //扫描结束
                Logger.info("digitkey", "received action ACTION_DISCOVERY_FINISHED");
                // Connecting with this activity as callback leads to onConnected; if no matching
                // device was seen, the upgrade is abandoned.
                if (keyDevice != null) {
                    bluetoothClient.connect(DigitKeySettingActivity.this, keyDevice);
                } else {
                    resetOtaState();
                }
            }
        }
    };

    private void cancelDiscovery() {
        // The adapter is checked for null before asking whether a scan is running.
        if (bluetoothClient.getAdapter() != null && bluetoothClient.getAdapter().isDiscovering()) {
            bluetoothClient.getAdapter().cancelDiscovery();
        }
    }

    private void showAutoDistanceDialog() {
        // Starts the pending choice at the committed level, so the dialog opens with the current
        // setting checked.
        selectedDistanceIndex = autoDistanceIndex;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("自动感应等级");
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        });
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> onSettingConfirmed(dialog, which));
        builder.setSingleChoiceItems(distanceArray, selectedDistanceIndex, (dialog, which) -> onDistanceChoiceChanged(dialog, which));
        builder.create().show();
    }

    private void initSettingList() {
        // Every title in the resource becomes a row. Only two rows, matched by their literal
        // titles, get initial text: auto sensing starts at distanceArray[0], and the firmware row
        // starts at the version last saved for this serial, or empty.
        String[] settingArray = getResources().getStringArray(R.array.digit_key_setting);

        for (String setting : settingArray) {
            SettingItem item = new SettingItem();
            item.setTitle(setting);

            if (setting.equals("自动感应")) {
                item.setContent(distanceArray[0]);
            }

            if (setting.equals("固件版本")) {
                item.setContent(preferences.getString("current_firmware_version_" + deviceSerialNumber,""));
            }

            settingItems.add(item);
        }

        settingAdapter = new DigitKeySettingAdapter(this, settingItems);
        vListView.setAdapter(settingAdapter);
    }

    // 处理蓝牙返回的数据
    private void handleBluetoothData(byte[] value) {
        Logger.info("setting", "OnBluetoothDataReceived: " + StringUtils.toHexString(value, true));

        //解析包
        BluetoothPacket packet = BluetoothProtocol.getInstance().parse(value);
        // Payload byte 0 selects the kind of reply; byte 1 is the level, or the first byte of the
        // version.
        String mainCommand = packet.getCommand();
        byte[] data = packet.getPayload();
        byte respValue = data[1];
        byte mode = data[0];

        // For example, payload {-94, 2} sets the row to distanceArray[2] and passes 2 to the
        // presenter.
        if (mainCommand.equals("urcc") && mode == -94) {
            //自动感应等级应答
            if (respValue < distanceArray.length) {
                selectedDistanceIndex = respValue;
                settingItems.get(1).setContent(distanceArray[selectedDistanceIndex]);
                settingAdapter.notifyDataSetChanged();

                String deviceId = DeviceUtils.getDeviceId(this);
                // The level the key reports also goes to the presenter, but autoDistanceIndex is
                // committed only in showSettingSaved.
                presenter.setKeyPermission(deviceId, selectedDistanceIndex);

                Logger.info("setting", "OnBluetoothDataReceived    defaultIndex: " + selectedDistanceIndex);
            }

            //请求固件版本号
            bluetoothClient.requestFirmwareVersion(deviceSerialNumber);
        } else if (mainCommand.equals("urcc") && mode == -92) {
            //读取固件版本
            byte[] versionArray = new byte[data.length - 1];
            System.arraycopy(data, 1, versionArray, 0, versionArray.length);
            firmwareVersion = new String(versionArray);

            Logger.warn("setting", "ble 固件版本应答....version: " + firmwareVersion);


            for (SettingItem item : settingItems) {
                if (item.getTitle().equals("固件版本")) {
                    item.setContent(firmwareVersion);
                }
            }
            // The row is matched by title rather than position, unlike the level row at index 1.
            settingAdapter.notifyDataSetChanged();

            presenter.loadBluetoothKeyShare();

            //保存版本号
            preferences.edit().putString("current_firmware_version_" + deviceSerialNumber, firmwareVersion).apply();
        }
    }

    /**
     * Acts only during an upgrade; a successful connection resets retryCount, so each connection
     * gets a fresh set of retries.
     */
    private void restartOta() {
        if (otaInProgress) {
            retryCount = 0;
            bluetoothClient.startOta();
        }
    }

    private void onConnectedDelay() {
        // Waits one second after the connection before issuing startOta.
        new Handler().postDelayed(() -> restartOta(), 1000);
    }

    private void retryOtaOnDisconnect() {
        if (!otaInProgress) return;

        // With the count starting at 0, a run of disconnects without a successful connection gets
        // five rescans, and the sixth disconnect abandons the upgrade.
        if (retryCount < 5) {
            startBluetoothDiscovery();
            retryCount++;
        } else {
            resetOtaState();
        }
    }

    private void sendFirmwareOnMtu() {
        // Firmware is sent only after the MTU change, and only during an upgrade.
        if (otaInProgress) {
            sendFirmware();
        }
    }

    @Override
    public void showKeyDistance(KeyDistanceSettingRsp rsp) {
        // The presenter's level becomes the committed level and the row text; for example, 3 shows
        // distanceArray[3].
        if (rsp != null && rsp.getAutoDistance() != null && rsp.getAutoDistance() < distanceArray.length) {
            autoDistanceIndex = rsp.getAutoDistance();
            settingItems.get(1).setContent(distanceArray[autoDistanceIndex]);
            settingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOtaFinished() {
        runOnUiThread(() -> onUpgradeDone());
    }

    @Override
    public void onMtuChanged() {
        Logger.info("ota", "OnMtuChange.... ! isOTAStart: " + otaInProgress);

        runOnUiThread(() -> sendFirmwareOnMtu());
    }

    @Override
    protected void initData() {
        bluetoothClient = BluetoothHelper.getInstance(this);

        vListView.setOnItemClickListener((parent, view, position, id) -> onSettingItemClick(parent, view, position, id));

        Logger.info("digitKey", "connect state: " + bluetoothClient.getConnectionState());

        //是否已连接蓝牙设备
        if (bluetoothClient.getConnectionState() == 2) {
            // Sends index 4, one past the last distanceArray index. Replies are shown only when
            // the level is below distanceArray.length.
            bluetoothClient.setDistance(4, deviceSerialNumber);
        } else {
            presenter.cancelKeyShare();
        }
    }

    @Override
    protected void initView() {
        Logger.info("ota", "initViews.... ! isOTAStart: " + otaInProgress);

        // The rows must exist before any callback writes into row 1 or the version row.
        initSettingList();
    }

    @Override
    public void onDisconnected() {
        Logger.info("ota", "OnDisConnected.... ! isOTAStart: " + otaInProgress);

        runOnUiThread(() -> retryOtaOnDisconnect());
    }

    @Override
    public void onConnected() {
        Logger.info("ota", "OnConnected.... !  isOTAStart: " + otaInProgress);

        runOnUiThread(() -> onConnectedDelay());
    }

    @Override
    protected KeySharePresenter createPresenter() {
        return new KeySharePresenter();
    }

    @Override
    protected void onPause() {
        Logger.info("ota", "onPause.... ! isOTAStart: " + otaInProgress);

        super.onPause();
        // While paused, Bluetooth events, including OTA progress, are not delivered to this
        // screen, and the receiver is registered only while resumed.
        bluetoothClient.setCallback(null);
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    protected void onResume() {
        Logger.info("ota", "onResume.... ! isOTAStart: " + otaInProgress);

        super.onResume();
        bluetoothClient.setCallback(DigitKeySettingActivity.this);
        registerBluetoothReceiver();
    }

    @Override
    public void showFirmwareInfo(UpdateInfo info) {
        updateInfo = info;
        String remoteVersion = info.getVersionName();

        // Needs firmwareVersion, so nothing happens until the key has reported its version.
        if (StringUtils.isNotEmpty(remoteVersion) && StringUtils.isNotEmpty(firmwareVersion)) {
            // Compares only the last two characters as integers. For example, remote ending 12 and
            // current ending 09 gives 12 > 9, so the row shows the current version followed by the
            // new-version text in parentheses.
            String newVersion = remoteVersion.substring(remoteVersion.length() - 2);
            String currentVersion = firmwareVersion.substring(firmwareVersion.length() - 2);
            if (Integer.parseInt(newVersion) > Integer.parseInt(currentVersion)) {
                hasNewVersion = true;
                for (SettingItem item : settingItems) {
                    if (item.getTitle().equals("固件版本")) {
                        StringBuilder content = new StringBuilder();
                        content.append(firmwareVersion)
                                .append("(")
                                .append(getString(R.string.digit_new_version, remoteVersion))
                                .append(")");
                        item.setContent(content.toString());
                    }
                }
                settingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDataReceived(final byte[] value, int errorCode) {
        // Parsing runs on the UI thread because it updates the list; errorCode is not used.
        runOnUiThread(() -> handleBluetoothData(value));
    }

    @Override
    public void showSettingSaved() { // 更新设置
        // Commits the pending level once the presenter reports the setting saved.
        autoDistanceIndex = selectedDistanceIndex;
        settingItems.get(1).setContent(distanceArray[autoDistanceIndex]);
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOtaProgress(final int progress) {
        runOnUiThread(() -> updateProgress(progress));
    }

    /**
     * This and the remaining KeyShareView methods hand their data to KeyShareViewHelper with this
     * activity.
     */
    @Override
    public void showBoundNfcList(List list) {
        KeyShareViewHelper.showNfcList(this, list);
    }

    @Override
    public void showNfcMarkFailed() {
        KeyShareViewHelper.showEmptyKeyList(this);
    }

    @Override
    public void showShareList(List list) {
        KeyShareViewHelper.showKeyShareList(this, list);
    }

    /**
     * No action is taken while a connection is being made.
     */
    @Override
    public void onConnecting() {
    }

    @Override
    public void showNfcMatchId(String message) {
        KeyShareViewHelper.showBindName(this, message);
    }

    @Override
    public void showNfcMarkSet() {
        KeyShareViewHelper.showNfcMatched(this);
    }

    @Override
    public void showBluetoothBound(String message) {
        KeyShareViewHelper.showShareMessage(this, message);
    }

    @Override
    public void showKeyShared(BluetoothKeyShareRsp rsp) {
        KeyShareViewHelper.showBluetoothShare(this, rsp);
    }

    /**
     * No action is taken when the connection is lost; onDisconnected handles upgrade retries.
     */
    @Override
    public void onConnectionLost() {
    }

    @Override
    public void showRequestSucceeded() {
        KeyShareViewHelper.showShareSuccess(this);
    }

    @Override
    public void showMobileBound() {
        KeyShareViewHelper.hideKeyShareLoading(this);
    }

    @Override
    public void showBluetoothInitFailed() {
        KeyShareViewHelper.showShareError(this);
    }

    @Override
    public void showNfcMatchResponse(NFCMatchResultRsp rsp) {
        KeyShareViewHelper.showNfcResult(this, rsp);
    }

    @Override
    public void showResultMessage(String userId) {
        KeyShareViewHelper.showKeyShareId(this, userId);
    }

    @Override
    public void showSmsCodeSent() {
        KeyShareViewHelper.showKeyShareEmpty(this);
    }

    @Override
    public void showKeyDeleted() {
        KeyShareViewHelper.showLoadingDone(this);
    }

    @Override
    public void showBluetoothInitDone() {
        KeyShareViewHelper.showKeyShareDone(this);

    }
}
