/*
 * Fetches the subscription list through apiManager, keeps it, and hands a non-empty list to the
 * SubscribeListener. An empty list only raises a short toast. A tap opens SubscribeDetailActivity
 * with the chosen item passed as the "info" extra, and failures are ignored.
 */
package com.lordavo.rccsec.module.steward.model;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.SubscribeInfo;
import com.lordavo.rccsec.module.steward.presenter.SubscribeListener;
import com.lordavo.rccsec.module.steward.ui.SubscribeDetailActivity;

import java.util.ArrayList;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class SubscribeModel extends BaseComponent implements SubscribeContract, ApiCallback {

    private Context context;
    private SubscribeListener view;

    /**
     * Set by each non-null reply and read by onItemClick, which therefore needs a prior successful
     * load.
     */
    private ArrayList<SubscribeInfo> subscribeList;

    public SubscribeModel(SubscribeListener view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void requestSubscribes() {
        apiManager.getSubscribeList(null, this);
    }

    @Override
    public void onSuccess(Map map, Object data) {
        // A null reply changes nothing and leaves any earlier list in place.
        if (data != null) {
            subscribeList = (ArrayList<SubscribeInfo>) data;
            if (subscribeList == null || subscribeList.size() == 0) {
                Toast.makeText(context, "预约列表为空", Toast.LENGTH_SHORT).show();
            } else {
                view.onSubscribesLoaded(subscribeList);
            }
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(context, SubscribeDetailActivity.class);
        // position must be below the stored list's size, and an empty list has no valid position.
        intent.putExtra("info", subscribeList.get(position));
        context.startActivity(intent);
    }
}
