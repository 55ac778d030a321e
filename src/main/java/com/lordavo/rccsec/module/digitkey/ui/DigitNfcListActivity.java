/*
 * Lists the NFC entries bound to the account and lets the user unbind one after SMS verification.
 * On start it asks the presenter through loadKeyShareStatus, and showBoundNfcList refills the
 * adapter's backing list in place. Tapping unbind on a row opens an UnbindBluetoothDialog whose
 * resend and confirm actions call the presenter. showSmsCodeSent then starts that dialog's
 * countdown, and showKeyDeleted reloads the list.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.Logger;

import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.keyshare.presenter.KeySharePresenter;
import com.lordavo.rccsec.module.keyshare.view.KeyShareView;
import com.lordavo.rccsec.module.keyshare.view.KeyShareViewHelper;
import com.lordavo.rccsec.module.digitkey.ui.adapter.NfcListAdapter;
import com.lordavo.rccsec.widget.customview.UnbindBluetoothDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements KeyShareView for presenter results and NfcUnbindListener for row actions from the
 * adapter.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_digit_nfc_list,
        toolbarTitle = R.string.digit_bind_key
)
public class DigitNfcListActivity extends BaseActivity<KeyShareView, KeySharePresenter>
        implements KeyShareView, NfcListAdapter.NfcUnbindListener {

    @BindView(R.id.list_view)
    ListView mListView;

    private NfcListAdapter adapter;
    private UnbindBluetoothDialog dialog;
    /**
     * Backing list handed to the adapter; showBoundNfcList clears and refills this instance rather
     * than replacing it, then notifies that adapter.
     */
    private List<NFCMatchResultRsp.BoundNfc> nfcList = new ArrayList<>();

    @Override
    protected void initData() {
        // The list loads when the screen starts, and showKeyDeleted repeats the same request.
        presenter.loadKeyShareStatus();
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setToolbarTitle(title);
        }

        // Passing this as the listener routes a row's unbind action to onUnbind.
        adapter = new NfcListAdapter(this, nfcList, this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected KeySharePresenter createPresenter() {
        return new KeySharePresenter();
    }

    @Override
    public void onUnbind(NFCMatchResultRsp.BoundNfc boundNfc) {
        showVerifyDialog(boundNfc);
    }

    @Override
    public void showBoundNfcList(List<NFCMatchResultRsp.BoundNfc> nfcList) {
        // Each entry is logged before the list is replaced; an empty response clears the display.
        for (NFCMatchResultRsp.BoundNfc nfc : nfcList) {
            Logger.debug("test", "name: " + nfc.getMarkName() + "  date: " + nfc.getCreateDate());
        }
        this.nfcList.clear();
        this.nfcList.addAll(nfcList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResultMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showSmsCodeSent() {
        showMessage("验证码已发送");
        // dialog is the one opened last by showVerifyDialog, so the countdown starts in the most
        // recently opened verify dialog.
        dialog.startCountDown();
    }

    @Override
    public void showKeyDeleted() {
        // Reloading after a deletion runs the same request as initData, and the result replaces
        // the list through showBoundNfcList.
        presenter.loadKeyShareStatus();
    }

    private void showVerifyDialog(NFCMatchResultRsp.BoundNfc nfc) {
        // A new dialog is built on every unbind tap and replaces the field; the captured nfc
        // decides which id confirm sends, e.g. id 42 goes out as "42".
        dialog = new UnbindBluetoothDialog(this, new UnbindBluetoothDialog.UnbindBluetoothListener() {
            @Override
            public void onResendCode() {
                // Same presenter call as the get-code button in DigitKeyShareActivity.
                presenter.loadDistanceSetting();
            }

            @Override
            public void onConfirm(String code) {
                presenter.bindBluetoothKey(code, String.valueOf(nfc.getId()));
            }
        });
        dialog.setPhone(userPhone);
        dialog.show();
    }

    /**
     * The remaining callbacks forward to KeyShareViewHelper with this activity and any received
     * argument.
     */
    @Override
    public void showKeyDistance(KeyDistanceSettingRsp response) {
        KeyShareViewHelper.showDistanceSetting(this, response);
    }

    @Override
    public void showSettingSaved() {
        KeyShareViewHelper.showNfcUnmatched(this);
    }

    @Override
    public void showShareList(List nfcList) {
        KeyShareViewHelper.showKeyShareList(this, nfcList);
    }

    @Override
    public void showNfcMatchId(String message) {
        KeyShareViewHelper.showBindName(this, message);
    }

    @Override
    public void showNfcMarkFailed() {
        KeyShareViewHelper.showEmptyKeyList(this);
    }

    @Override
    public void showBluetoothBound(String message) {
        KeyShareViewHelper.showShareMessage(this, message);
    }

    @Override
    public void showKeyShared(BluetoothKeyShareRsp response) {
        KeyShareViewHelper.showBluetoothShare(this, response);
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
    public void showNfcMarkSet() {
        KeyShareViewHelper.showNfcMatched(this);
    }

    @Override
    public void showNfcMatchResponse(NFCMatchResultRsp result) {
        KeyShareViewHelper.showNfcResult(this, result);
    }

    @Override
    public void showFirmwareInfo(UpdateInfo updateInfo) {
        KeyShareViewHelper.showUpdateInfo(this, updateInfo);
    }

    @Override
    public void showBluetoothInitDone() {
        KeyShareViewHelper.showKeyShareDone(this);
    }

    @Override
    public void showBluetoothInitFailed() {
        KeyShareViewHelper.showShareError(this);
    }
}
