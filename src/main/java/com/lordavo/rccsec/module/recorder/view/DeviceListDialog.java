/*
 * Lets the user pick a camera Wi-Fi network from a list of scan results filtered by ssidFilter,
 * and reports the choice through OnDeviceChosenListener. onActivityCreated sizes the window,
 * attaches the adapter and posts refreshRunnable, which rescans every 3 s until it has scanned 15
 * times. The refresh button shows a wait dialog and runs waitRunnable, which pauses the automatic
 * refresh for about 2.5 s, then rescans and restarts the cycle. The handler, the two counters and
 * notifyDialog are shared by both runnables.
 */
package com.lordavo.rccsec.module.recorder.view;

import app.service.StoragePaths;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.module.recorder.tool.WifiHelper;

import java.util.List;

/**
 * 设备列表展示
 */
public class DeviceListDialog extends DimmedDialogFragment implements StoragePaths {
    /**
     * Bound to the looper of the thread that creates the fragment, so both runnables run there and
     * can touch the adapter and the dialogs.
     */
    private final Handler handler = new Handler();
    private Unbinder unbinder;
    @BindView(R.id.device_list)
    ListView mListView;
    @BindView(R.id.refresh_btn)
    ImageView mRefreshBtn;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;

    /**
     * Passed to WifiHelper.scanDevices on every rescan. The default holds two entries joined by a
     * comma.
     */
    private String ssidFilter = "wifi_camera_,168CarDVR-";

    private DeviceAdapter adapter;

    /**
     * waitRunnable counts up to this value in 500 ms steps before it rescans.
     */
    private final int maxWaitCount = 5;
    private int waitCount = 0;

    /**
     * Caps the automatic rescans done by refreshRunnable. refreshCount is never reset, so later
     * rescans happen only through the refresh button.
     */
    private final int maxRefreshCount = 15;
    private int refreshCount = 0;

    public DeviceListDialog() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fallback size in pixels, used only when the orientation is neither landscape nor
        // portrait.
        int width = 100;
        int height = 150;
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = width;
        attributes.height = height;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Both branches size the dialog from the screen's shorter side. With a shorter side of
        // 1080 px the dialog is 864 × 810 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int w = dm.heightPixels;
            attributes.width = w * 4 / 5;
            attributes.height = w * 3 / 4;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int w = dm.widthPixels;
            attributes.width = w * 4 / 5;
            attributes.height = w * 3 / 4;
        }
        attributes.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attributes);
        // The adapter must exist before refreshRunnable runs, because refreshList fills it.
        adapter = new DeviceAdapter(getActivity());
        mListView.setAdapter(adapter);
        handler.post(refreshRunnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Back and outside touches do not close the dialog. It closes only through the cancel
        // button or an item click.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_cr_device_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While this dialog is shown, refreshRunnable skips its rescans. waitRunnable
                // dismisses it and resumes them.
                notifyDialog = new NotifyDialog(true, R.string.please_wait);
                notifyDialog.show(getFragmentManager(), "mRefreshDialog");
                handler.post(waitRunnable);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScanResult info = adapter.getItem(position);
                String deviceName = info.SSID;
                ConnectivityManager connManager = (ConnectivityManager) getActivity().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // WifiManager returns the SSID wrapped in double quotes, so the quotes are
                // stripped before comparing it with the scan result's bare SSID.
                String connectWifiName = wm.getConnectionInfo().getSSID();
                if(!TextUtils.isEmpty(connectWifiName)) {
                    connectWifiName =  connectWifiName.replace("\"", "");
                }
                // Tapping the network the phone is already on reports isConnected = true with no
                // SSID or password. Any other tap passes the SSID on. The password is null for
                // networks whose capabilities mention WPA and "0" otherwise. Each branch dismisses
                // before calling the listener.
                if (!TextUtils.isEmpty(connectWifiName) && connectWifiName.equals(deviceName) && mNetInfo.isConnected()) {
                    dismiss();
                    if (listener != null) {
                        listener.onDeviceChosen(true, null,null);
                    }
                } else {
                    if (info.capabilities.contains("WPA")){
                        dismiss();
                        if (listener != null) {
                            listener.onDeviceChosen(false, deviceName,null);
                        }
                    }else {
                        dismiss();
                        if (listener != null) {
                            listener.onDeviceChosen(false, deviceName, "0");
                        }
                    }

                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // removeCallbacksAndMessages(null) also drops any pending waitRunnable, so neither
        // runnable fires after the fragment is destroyed.
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private OnDeviceChosenListener listener;

    private NotifyDialog notifyDialog;

    /**
     * Runs six times at 500 ms intervals. Runs 1 to 5 raise waitCount from 0 to 5 and each time
     * cancel any pending refreshRunnable. Run 6 sees waitCount at 5, resets it, and closes the
     * wait dialog. It then reschedules refreshRunnable after 300 ms if rescans remain, and always
     * rescans once right away.
     */
    private final Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            if (waitCount >= maxWaitCount) {
                waitCount = 0;
                handler.removeCallbacks(waitRunnable);
                if (notifyDialog != null) {
                    if (notifyDialog.isShown()) {
                        notifyDialog.dismiss();
                    }
                }
                if(refreshCount<maxRefreshCount){
                    handler.postDelayed(refreshRunnable, 300);
                }
                refreshList();
            } else {
                waitCount++;
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(waitRunnable, 500);
            }
        }
    };

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Once 15 rescans have run, the runnable stops rescheduling itself. removeCallbacks
            // only clears any duplicate post.
            if(refreshCount>=maxRefreshCount){
                handler.removeCallbacks(refreshRunnable);
            }else {
                //如果等待提示框正在显示，跳过刷新
                if(notifyDialog!=null) {
                    // Returns without rescheduling. waitRunnable posts this runnable again when it
                    // finishes.
                    if (notifyDialog.isShown())
                        return;
                }
                refreshCount++;
                refreshList();
                handler.postDelayed(refreshRunnable, 3000);
            }
        }
    };

    /**
     * isConnected is true only when the chosen SSID is the network the phone is already connected
     * to over Wi-Fi.
     */
    public interface OnDeviceChosenListener {
        void onDeviceChosen(boolean isConnected, String ssid, String password);
    }

    public void setListener(OnDeviceChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list with the latest scan on each call, so networks that are no longer
     * seen disappear.
     */
    private void refreshList() {
        List<ScanResult> ssids = WifiHelper.getInstance(RccApplication.getInstance()).scanDevices(ssidFilter);
        adapter.clear();
        adapter.addAll(ssids);
        adapter.notifyDataSetChanged();
    }

    //设置wifi前缀过滤
    public void setSsidFilter(String ssidFilter) {
        this.ssidFilter = ssidFilter;
    }

    /**
     * Resource id 0 is passed because getView inflates item_cr_device itself and only uses each
     * item's SSID.
     */
    private class DeviceAdapter extends ArrayAdapter<ScanResult> {
        private ViewHolder holder;
        private final LayoutInflater inflater;

        public DeviceAdapter(Context context) {
            super(context, 0);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern: a recycled row carries its holder in its tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_cr_device, parent, false);
                holder = new ViewHolder();
                holder.deviceName = convertView.findViewById(R.id.device_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ScanResult info = getItem(position);
            holder.deviceName.setText(info.SSID);
            return convertView;
        }

        private class ViewHolder {
            private TextView deviceName;
        }
    }

}
