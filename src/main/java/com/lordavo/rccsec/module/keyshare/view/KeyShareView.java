/*
 * View contract for the key-sharing screen. KeySharePresenter calls one of these methods for each
 * model result, right after calling hideLoading, which this interface inherits because it does not
 * declare it.
 */
package com.lordavo.rccsec.module.keyshare.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.BluetoothKeyShareList;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;

import java.util.List;

public interface KeyShareView extends BaseView {
    void showRequestSucceeded();

    void showBluetoothInitDone();

    void showNfcMatchId(String bid);

    void showNfcMarkSet();

    void showNfcMarkFailed();

    void showBluetoothBound(String bindName);

    void showSmsCodeSent();

    void showKeyShared(BluetoothKeyShareRsp rsp);

    void showMobileBound();

    /**
     * Reached from two callbacks, for a saved password and for a saved auto-distance setting.
     */
    void showSettingSaved();

    /**
     * Receives the model's free-form text unchanged through the presenter's showMessage callback.
     */
    void showResultMessage(String message);

    void showNfcMatchResponse(NFCMatchResultRsp rsp);

    void showBluetoothInitFailed();

    void showBoundNfcList(List<NFCMatchResultRsp.BoundNfc> nfcList);

    void showKeyDistance(KeyDistanceSettingRsp rsp);

    void showFirmwareInfo(UpdateInfo info);

    void showKeyDeleted();

    void showShareList(List<BluetoothKeyShareList.KeyShareBean> keyShareList);
}
