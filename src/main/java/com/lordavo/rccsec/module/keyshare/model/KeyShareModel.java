/*
 * Lists the requests the key-sharing screens can make, together with the KeyShareCallback through
 * which KeyShareModelImpl reports each outcome. The requests cover distance and password settings,
 * share and NFC management, Bluetooth binding and initialisation, the firmware version and the SMS
 * code. Requests return at once, and each success later produces at most one callback. No-data
 * text and every failure text arrive through showMessage. Bluetooth initialisation and NFC marking
 * each have one more failure callback that follows that message.
 */
package com.lordavo.rccsec.module.keyshare.model;

import com.lordavo.rccsec.bean.BluetoothKeyShareList;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;

import java.util.List;

public interface KeyShareModel {

    /**
     * KeyShareModelImpl names the first parameter distance. It forwards both values unchanged, and
     * success ends in onAutoDistanceSet.
     */
    void setAutoDistance(String deviceNum, int autoDistance);

    void setPassword(String password, String deviceNum);

    /**
     * The parameters here are key first, then device. The implementation sends the device number
     * first.
     */
    void deleteShare(String keyNum, String deviceNum);

    void loadFirmwareVersion();

    void initNfcMatch(String deviceNum, String nfcId, String touchType);

    void loadNfcMatchResult(String matchId);

    /**
     * The name comes first here, but the implementation sends the MAC first.
     */
    void bindBluetooth(String name, String mac);

    void setNfcMark(String remark, String matchId);

    void loadNfcMatchList();

    void loadKeyShareList();

    void requestSmsCode();

    void deleteNfc(String deviceNum, String keyNum);

    void loadKeySetting();

    void shareKey(String remark, String deviceNum, String userId);

    /**
     * matchResult is the only numeric value. All six values are forwarded without checks.
     */
    void submitKeyShare(String deviceNum, String matchId, int matchResult, String deviceLock,
                      String matchProcess, String mark);

    void initBluetooth();

    interface KeyShareCallback {


        void showMessage(String message);

        void showNfcMatchResult(NFCMatchResultRsp resultRsp);

        void onSmsCodeSent();

        /**
         * Both deleteShare and deleteNfc end here on success.
         */
        void onKeyDeleted();

        void onNfcMarkSet();

        void onNfcMarkFailed();

        void showNfcMatchList(List<NFCMatchResultRsp.BoundNfc> list);

        /**
         * This can receive null when a non-null reply holds no list. A null reply goes to
         * showMessage instead.
         */
        void showKeyShareList(List<BluetoothKeyShareList.KeyShareBean> list);

        void showKeySetting(KeyDistanceSettingRsp rsp);

        void onAutoDistanceSet();

        /**
         * Receives the private key from the bind response. It is not called when that response is
         * null.
         */
        void onBluetoothBound(String privateKey);

        void showFirmwareVersion(UpdateInfo versionCode);

        void onNfcMatchIdReceived(String matchId);

        void onMobileBound();

        /**
         * This fires only for a successful submitKeyShare, and it carries none of the reply.
         */
        void onRequestSucceeded();

        void onKeyShared(BluetoothKeyShareRsp rsp);

        void onPasswordSet();

        /**
         * Like onNfcMarkFailed, this runs only after showMessage has already shown the failure
         * text.
         */
        void onBluetoothInitFailed();

        void onBluetoothInitDone();

    }
}
