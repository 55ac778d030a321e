/*
 * Callback that delivers the loaded list of subscriptions.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.bean.SubscribeInfo;

import java.util.ArrayList;

public interface SubscribeListener {
    /**
     * Despite the parameter name, the list is handed straight to the view's showSubscribes.
     */
    void onSubscribesLoaded(ArrayList<SubscribeInfo> errorList);
}
