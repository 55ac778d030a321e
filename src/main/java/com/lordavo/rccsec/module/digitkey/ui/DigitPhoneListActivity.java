/*
 * Lists the phones bound to the current device and lets the user unbind one. initData asks the
 * presenter for the list. Each showBoundMobileList result refills boundMobiles, refreshes the
 * adapter and records in preferences whether this phone is still listed. A row's unbind action
 * stores its mobile id and opens a prompt, onConfirm sends that id to unbindMobile, and
 * showUnbindSuccess loads the list again.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.DeviceUtils;
import app.util.Logger;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.module.digitkey.ui.adapter.PhoneListAdapter;
import com.lordavo.rccsec.module.keyshare.presenter.BindPresenter;
import com.lordavo.rccsec.module.keyshare.view.BindViewHelper;
import com.lordavo.rccsec.module.keyshare.view.BindListView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_common_list,
        toolbarTitle = R.string.more
)
public class DigitPhoneListActivity extends BaseActivity<BindListView, BindPresenter>
        implements BindListView, PhoneListAdapter.PhoneUnbindListener {

    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * A single list instance, given to the adapter in initView; showBoundMobileList refills it in
     * place.
     */
    private List<DigitKeyBindMobileListRsp.BoundMobileListBean> boundMobiles = new ArrayList<>();
    private PhoneListAdapter adapter;
    /**
     * Id of the row whose unbind was last asked for; onConfirm sends it, so onUnbind must have set
     * it.
     */
    private String selectedMobileId;

    @Override
    protected void initData() {
        presenter.loadBoundMobiles();
    }

    @Override
    protected void initView() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        adapter = new PhoneListAdapter(this, boundMobiles, this);
        mListView.setAdapter(adapter);

        View emptyView = View.inflate(this, R.layout.view_empty, null);
        mListView.setEmptyView(emptyView);
    }

    @Override
    public void showTipMessage(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void onUnbind(DigitKeyBindMobileListRsp.BoundMobileListBean item) {
        // 解绑
        selectedMobileId = item.getMobileId();
        showPromptDialog(getString(R.string.prompts),
                "解除绑定后，该手机将无法使用云钥匙功能。");
    }

    @Override
    public void showUnbindSuccess() {
        showMessage("解绑成功");
        // Reloading lets showBoundMobileList notice if this phone itself was removed.
        presenter.loadBoundMobiles();
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter();
    }

    @Override
    public void showBoundMobileList(List<DigitKeyBindMobileListRsp.BoundMobileListBean> boundMobilesBeans) {
        boundMobiles.clear();
        boundMobiles.addAll(boundMobilesBeans);
        adapter.notifyDataSetChanged();
        // This phone's id from DeviceUtils is compared with each row; an empty list leaves isBound
        // false.
        String mobileId = DeviceUtils.getMobileId(DigitPhoneListActivity.this);
        boolean isBound = false;
        for (DigitKeyBindMobileListRsp.BoundMobileListBean boundMobile : boundMobiles) {
            if (boundMobile.getMobileId().equals(mobileId)) {
                isBound = true;
                break;
            }
        }
        Logger.log("bind phone", "isBound: " + isBound);
        SharedPreferences.Editor editor = preferences.edit();
        // The keys end with the device serial, e.g. serial A1 gives key_is_mobile_bound_A1, so
        // each device keeps its own flag.
        editor.putBoolean("key_is_mobile_bound_" + deviceSerialNumber, isBound);

        // When this phone is no longer listed, the device's stored mac and private entries are set
        // to empty, and after apply the user is sent to DigitKeyMainActivity.
        if (!isBound) {
            editor.putString("key_device_mac_" + deviceSerialNumber, "");
            editor.putString("key_bt_private_" + deviceSerialNumber, "");

        }
        editor.apply();
        if (!isBound) {
            navigateTo(DigitKeyMainActivity.class);
        }

    }

    @Override
    public void showBoundBluetoothList(List list) {
        BindViewHelper.showBoundBluetooth(DigitPhoneListActivity.this, list);
    }

    @Override
    public void showSmsCodeSent() {
        BindViewHelper.hideBindList(DigitPhoneListActivity.this);
    }

    @Override
    public void onConfirm() {
        presenter.unbindMobile(selectedMobileId);
        dismissPromptDialog();
    }
}
