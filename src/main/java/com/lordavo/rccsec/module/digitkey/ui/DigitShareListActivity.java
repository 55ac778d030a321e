/*
 * Lists the current user's key shares and lets one be revoked after SMS verification. initView
 * puts an adapter over shareList, and initData asks the KeySharePresenter to load the list. The
 * presenter answers through KeyShareView callbacks: showShareList refills shareList and refreshes
 * the adapter, while most other callbacks are forwarded to KeyShareViewHelper with this activity.
 * A row's unbind tap reaches onUnbind, which opens an UnbindBluetoothDialog. Its confirm button
 * sends the entered code and the share's id to the presenter, and showKeyDeleted then reloads the
 * list.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.BluetoothKeyShareList;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.digitkey.ui.adapter.ShareListAdapter;
import com.lordavo.rccsec.module.keyshare.presenter.KeySharePresenter;
import com.lordavo.rccsec.module.keyshare.view.KeyShareView;
import com.lordavo.rccsec.module.keyshare.view.KeyShareViewHelper;
import com.lordavo.rccsec.widget.customview.UnbindBluetoothDialog;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_digit_share_list,
        toolbarTitle = R.string.digit_bind_key )
public class DigitShareListActivity extends BaseActivity<KeyShareView, KeySharePresenter>
        implements KeyShareView, ShareListAdapter.UnbindListener {
    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * Created anew on each unbind request. showSmsCodeSent starts this dialog's countdown.
     */
    private UnbindBluetoothDialog verifyDialog;

    /**
     * Handed to the adapter in initView and refilled in place by showShareList; this field is
     * never reassigned.
     */
    private List<BluetoothKeyShareList.KeyShareBean> shareList = new ArrayList<>();
    private ShareListAdapter shareAdapter;


    @Override
    protected void initView() {
        // An optional "title" extra sets the toolbar title. Without the extra, no title call is
        // made here.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setToolbarTitle(title);
        }

        // The activity serves as the context and also as the UnbindListener that receives row
        // unbind taps.
        shareAdapter = new ShareListAdapter(this, shareList, this);
        mListView.setAdapter(shareAdapter);
    }

    @Override
    protected void initData() {
        // This only sends the request. Rows appear once the presenter calls showShareList.
        presenter.loadKeyShareList();
    }

    @Override
    protected KeySharePresenter createPresenter() {
        return new KeySharePresenter();
    }

    @Override
    public void showResultMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showSmsCodeSent() {
        showMessage( "验证码已发送");
        verifyDialog.startCountDown();
    }

    @Override
    public void showKeyDeleted() {
        // After a delete, the list is reloaded through the presenter instead of removing the row
        // locally, so the screen shows whatever the next load returns.
        presenter.loadKeyShareList();
    }

    @Override
    public void showKeyDistance(KeyDistanceSettingRsp rsp) {
        KeyShareViewHelper.showDistanceSetting(this, rsp);
    }

    @Override
    public void showBoundNfcList(List nfcList) {
        KeyShareViewHelper.showNfcList(this, nfcList);
    }

    @Override
    public void showSettingSaved() {
        KeyShareViewHelper.showNfcUnmatched(this);
    }

    @Override
    public void showNfcMatchId(String message) {
        KeyShareViewHelper.showBindName(this, message);
    }

    @Override
    public void showRequestSucceeded() {
        KeyShareViewHelper.showShareSuccess(this);
    }

    @Override
    public void showBluetoothBound(String message) {
        KeyShareViewHelper.showShareMessage(this, message);
    }

    @Override
    public void showKeyShared(BluetoothKeyShareRsp rsp) {
        KeyShareViewHelper.showBluetoothShare(this, rsp);
    }

    @Override
    public void showBluetoothInitFailed() {
        KeyShareViewHelper.showShareError(this);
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
    public void showNfcMatchResponse(NFCMatchResultRsp rsp) {
        KeyShareViewHelper.showNfcResult(this, rsp);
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
    public void showNfcMarkFailed() {
        KeyShareViewHelper.showEmptyKeyList(this);
    }

    @Override
    public void showShareList(List<BluetoothKeyShareList.KeyShareBean> list) {
        // Clearing and adding keeps the list object the adapter was built with.
        // notifyDataSetChanged then redraws the ListView, and an empty list leaves no rows.
        shareList.clear();
        shareList.addAll(list);
        shareAdapter.notifyDataSetChanged();
    }

    /**
     * The listener captures keyShareBean, so the code confirmed in the dialog is sent together
     * with the id of the row that opened it.
     */
    private void showSmsDialog(BluetoothKeyShareList.KeyShareBean keyShareBean) {
        verifyDialog = new UnbindBluetoothDialog(this, new UnbindBluetoothDialog.UnbindBluetoothListener() {
            @Override
            public void onResendCode() {
                presenter.loadDistanceSetting();
            }

            @Override
            public void onConfirm(String code) {
                presenter.renameKeyShare(code, String.valueOf(keyShareBean.getId()));
            }
        });
        verifyDialog.setPhone(userPhone);
        verifyDialog.show();
    }

    @Override
    public void onUnbind(BluetoothKeyShareList.KeyShareBean item) {
        // Each tap builds a new dialog and replaces verifyDialog.
        showSmsDialog(item);
    }
}
