/*
 * Presents the subscription list. SubscribeModel receives this presenter and a Context, listener
 * first. loadSubscribes requests the list and handleItemClick reports a tapped position to the
 * model. The list comes back through onSubscribesLoaded, which shows it only while a view is
 * present and attached. No loading state is used.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SubscribeInfo;
import com.lordavo.rccsec.module.steward.model.SubscribeContract;
import com.lordavo.rccsec.module.steward.model.SubscribeModel;
import com.lordavo.rccsec.module.subscribe.view.SubscribeListDataView;

import java.util.ArrayList;

/**
 * 预约
 */

public class SubscribePresenter extends BasePresenter<SubscribeListDataView>
        implements SubscribeListener {

    private SubscribeContract subscribeModel;

    public SubscribePresenter(Context context) {
        subscribeModel = new SubscribeModel(this, context);
    }

    @Override
    public void onSubscribesLoaded(ArrayList<SubscribeInfo> errorList) {
        // The list is discarded when no view is attached.
        if (getView() != null && isViewAttached()) {
            getView().showSubscribes(errorList);
        }
    }

    /**
     * Passes the position to the model without changing the view here.
     */
    public void handleItemClick(int position) {
        subscribeModel.onItemClick(position);
    }

    /**
     * Shows no loading. The reply comes only through onSubscribesLoaded.
     */
    public void loadSubscribes() {
        subscribeModel.requestSubscribes();
    }
}
