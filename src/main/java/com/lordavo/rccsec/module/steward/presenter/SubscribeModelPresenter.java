/*
 * Forwards subscribe requests, a station id and a time string, to ISubscribeModelImpl, which
 * receives this presenter when it is built.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ISubscribeModelImpl;

public class SubscribeModelPresenter extends BasePresenter implements SubscribeModelApi {
    private ISubscribeModelImpl model;

    public SubscribeModelPresenter(Context context) {
        this.model = new ISubscribeModelImpl(context, this);
    }

    public void subscribe(String stationId, String settime) {
        model.subscribe(stationId, settime);
    }
}
