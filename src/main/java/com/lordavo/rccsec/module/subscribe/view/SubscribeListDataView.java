/*
 * View contract that receives a list of SubscribeInfo entries as an ArrayList.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.SubscribeInfo;

import java.util.ArrayList;

public interface SubscribeListDataView extends BaseView {
    void showSubscribes(ArrayList<SubscribeInfo> subscribeInfos);
}
