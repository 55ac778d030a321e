/*
 * Lists camera Wi-Fi networks from the last scan and connects to the one the user taps. The
 * refresh button refills the shared result list in place and notifies the adapter, and initData
 * clicks it once so the list is filled on open. Tapping a row shows a loading dialog and calls
 * connectDevice; when event-bus message 13 arrives, the loading dialog is hidden, success is shown
 * and the activity finishes.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKDeviceAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.recorder.tool.WifiHelper;
import com.zenveza.tobus.Message2EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * GK行车记录仪设备列表Activity
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_gk_devices,
        toolbarTitle = R.string.gk_device_list)
public class GKDVRDevicesActivity extends GKBaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.gk_list) ListView mListView;
    @BindView(R.id.toolbar_right_button2) Button mRefreshBtn;

    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private GKDeviceAdapter deviceAdapter;
    private Handler handler2 = new Handler();

    @Override
    protected void initData() {
        // The refresh handler uses deviceAdapter, which initView creates.
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera networks the last Wi-Fi scan found.
                scanResults.clear();
                scanResults.addAll(WifiHelper.getInstance(getApplicationContext()).getScanResults("DVR_,UBI"));
                deviceAdapter.notifyDataSetChanged();
            }
        });
        // Runs the refresh once so the list is filled as soon as the screen opens.
        mRefreshBtn.performClick();
    }

    @Override
    protected void initView() {
        mRefreshBtn.setText(R.string.gk_refresh);
        mRefreshBtn.setVisibility(View.VISIBLE);

        deviceAdapter = new GKDeviceAdapter(this, scanResults);
        mListView.setAdapter(deviceAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Message2EventBus message) {
        // Message 13 ends the connect flow that onItemClick started.
        switch (message.__what) {
            case 13: {
                hideLoading();
                showMessage(getString(R.string.gk_connect_success));
                finish();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showLoading();
        loadingDialog.setMessage(getString(R.string.gk_connecting));
        // The position indexes the same list the adapter shows.
        ScanResult scan = scanResults.get(position);
        // The passphrase depends on whether the network's capabilities mention WPA.
        connectDevice(scan.SSID, scan.capabilities.contains("WPA") ? "12345678" : "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
