/*
 * Shows the phones bound to the current device and lets the user unbind one after an SMS code
 * check. initData asks the presenter for the bound list. showBoundBluetoothList refills the
 * adapter and checks whether this phone is still in the list, either by mobile id or by its saved
 * Bluetooth MAC. If it is not, it closes the Bluetooth helper and blanks this device's saved
 * Bluetooth entries. An unbind tap from the adapter opens the verify dialog, whose confirm sends
 * the MAC and code to the presenter. On success the list is reloaded through the same call.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.DeviceUtils;
import app.util.Logger;

import android.content.SharedPreferences;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.module.keyshare.presenter.BindPresenter;
import com.lordavo.rccsec.module.keyshare.view.BindListView;
import com.lordavo.rccsec.module.keyshare.view.BindViewHelper;
import com.lordavo.rccsec.module.digitkey.ui.adapter.BluetoothListAdapter;
import com.lordavo.rccsec.widget.customview.UnbindBluetoothDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已绑定手机列表
 */

@ActivityFragmentInject(
        contentViewId = R.layout.activity_common_list,
        toolbarTitle = R.string.more
)
public class DigitBluetoothListActivity extends BaseActivity<BindListView, BindPresenter>
        implements BindListView, BluetoothListAdapter.BluetoothUnbindListener {

    /**
     * Static, so it is shared by every instance of this screen. It is assigned in initView, and
     * showBoundBluetoothList needs it to be set before the first list arrives.
     */
    private static BluetoothHelper bluetoothManager;

    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * This one list object is handed to the adapter in initView, so it must be refilled in place
     * rather than replaced, or the adapter would keep showing the old rows.
     */
    private List<BindBlueToothListRsp.BoundBlueToothListBean> boundList = new ArrayList<>();
    private BluetoothListAdapter adapter;

    /**
     * This stays null until the first unbind request. showSmsCodeSent relies on showVerifyDialog having
     * created it.
     */
    private UnbindBluetoothDialog verifyCodeDialog = null; // 解绑验证码对话框

    @Override
    protected void initData() {
        presenter.loadBoundBluetooth();
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setToolbarTitle(title);

        bluetoothManager = BluetoothHelper.getInstance(this);

        // The adapter reads boundList by reference and calls back onUnbind on this activity when a
        // row is unbound.
        adapter = new BluetoothListAdapter(this, boundList, this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter();
    }

    @Override
    public void showTipMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showBoundBluetoothList(List<BindBlueToothListRsp.BoundBlueToothListBean> list) {
        // Clearing and adding in place, then notifying, is what makes the adapter redraw with the
        // new rows.
        boundList.clear();
        boundList.addAll(list);
        adapter.notifyDataSetChanged();

        // 如果列表中不包含本手机，则清除本机保存的蓝牙绑定信息
        boolean listContainSelfPhone = false;
        // An empty list leaves the flag false, so the saved binding entries below are cleared
        // whenever the server reports no bound phones.
        if (!list.isEmpty()) {
            String localPhoneBtMac = preferences.getString("key_phone_bt_mac_" + deviceSerialNumber, "");
            for (BindBlueToothListRsp.BoundBlueToothListBean bean : list) {
                Logger.d("bindList", "phone mac  key: " + bean.getBlueToothMac() + "  local phone save mac: " + localPhoneBtMac);
                Logger.d("bindList", "ble mac  key: " + bean.getDeviceBlueToothMac());

                // A bean matches if either its mobile id equals this phone's or its phone MAC
                // equals the locally saved one. With two beans where only the second has this
                // phone's id, the first fails both tests, the second sets the flag and the loop
                // stops.
                String phoneId = DeviceUtils.getMobileId(this);
                String mobileId = bean.getMobileId();
                if (phoneId.equals(mobileId) || bean.getBlueToothMac().equals(localPhoneBtMac)) {
                    listContainSelfPhone = true;
                    break;
                }
            }
        }

        // This runs on every list load, including the reload after a successful unbind, so
        // unbinding this phone itself also drops the local device MAC and key entries.
        if (!listContainSelfPhone) {
            bluetoothManager.close();
            SharedPreferences.Editor editor = preferences.edit();
            // The entries are overwritten with empty strings for the current device serial rather
            // than removed.
            editor.putString("key_device_mac_" + deviceSerialNumber, "");
            editor.putString("key_bt_private_" + deviceSerialNumber, "");
            editor.apply();
        }
    }

    @Override
    public void showBoundMobileList(List list) {
        BindViewHelper.showBoundMobiles(this, list);
    }

    /**
     * 解绑验证码已发送
     */
    @Override
    public void showSmsCodeSent() {
        showMessage("验证码已发送");
        verifyCodeDialog.startCountDown();
    }

    /**
     * 解绑成功，重新刷新列表
     */
    @Override
    public void showUnbindSuccess() {
        showMessage("解绑成功");
        // This reloads through the same call as initData, so showBoundBluetoothList runs again with the
        // new list.
        presenter.loadBoundBluetooth();
    }

    /**
     * 解绑操作，展示验证码确认对话框
     */
    @Override
    public void onUnbind(BindBlueToothListRsp.BoundBlueToothListBean bean) {
        showVerifyDialog(bean);
    }

    private void showVerifyDialog(final BindBlueToothListRsp.BoundBlueToothListBean bean) {

        // A new dialog is built on each unbind tap and replaces the field, so showSmsCodeSent and
        // onDestroy act on the most recent one.
        verifyCodeDialog = new UnbindBluetoothDialog(this, new UnbindBluetoothDialog.UnbindBluetoothListener() {
            @Override
            public void onConfirm(String code) {
                // The captured bean supplies the phone-side Bluetooth MAC that identifies which
                // binding to remove.
                presenter.unbindBluetooth(bean.getBlueToothMac(), code);
            }

            @Override
            public void onResendCode() {
                // After a resend succeeds, the presenter's callback showSmsCodeSent restarts the
                // countdown on this same dialog.
                presenter.requestSmsCode();
            }
        });
        verifyCodeDialog.setPhone(userPhone);
        verifyCodeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if an unbind was started, hence the null check.
        if (verifyCodeDialog != null) {
            verifyCodeDialog.dismiss();
        }
    }
}
