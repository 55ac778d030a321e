/*
 * Static helpers that each take a KeyShareView, some with a payload such as update info, a
 * distance setting, an NFC result, a share response or a list. As shown, every body is empty, so
 * calls have no effect. KeySharePresenter talks to KeyShareView directly and does not call any of
 * these helpers.
 */
package com.lordavo.rccsec.module.keyshare.view;

import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;

import java.util.List;

public final class KeyShareViewHelper {

    public static void showUpdateInfo(KeyShareView view, UpdateInfo info) {

    }

    public static void showDistanceSetting(KeyShareView view, KeyDistanceSettingRsp rsp) {

    }

    public static void showKeyShareDone(KeyShareView view) {

    }

    public static void showKeyShareId(KeyShareView view, String id) {

    }

    public static void showBindName(KeyShareView view, String name) {

    }

    /**
     * The list parameter is a raw List, so its element type is not checked at compile time.
     */
    public static void showNfcList(KeyShareView view, List list) {

    }

    public static void showNfcResult(KeyShareView view, NFCMatchResultRsp rsp) {

    }

    public static void showNfcMatched(KeyShareView view) {

    }

    public static void showNfcUnmatched(KeyShareView view) {

    }

    public static void showBluetoothShare(KeyShareView view, BluetoothKeyShareRsp rsp) {

    }

    /**
     * Also takes a raw List, so callers may pass any element type without a compile-time error.
     */
    public static void showKeyShareList(KeyShareView view, List list) {

    }

    public static void showKeyShareEmpty(KeyShareView view) {

    }

    public static void hideKeyShareLoading(KeyShareView view) {

    }

    public static void showShareError(KeyShareView view) {

    }

    public static void showShareSuccess(KeyShareView view) {

    }

    public static void showShareMessage(KeyShareView view, String message) {

    }

    public static void showLoadingDone(KeyShareView view) {

    }

    public static void showEmptyKeyList(KeyShareView view) {

    }
}
