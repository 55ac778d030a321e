/*
 * Presents smart reminders. RemindModel receives this presenter as its RemindContract.RemindView.
 * The three public methods each call one model operation: enablePushOption, enableRemindOption and
 * requestRemind. Replies come back only through showRemind, which reaches the RemindView while a
 * view is attached. No loading state is shown.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RemindResponse;
import com.lordavo.rccsec.module.steward.model.RemindContract;
import com.lordavo.rccsec.module.steward.model.RemindModel;
import com.lordavo.rccsec.module.subscribe.view.RemindView;

/**
 * 智能提醒
 */

public class RemindPresenter extends BasePresenter<RemindView>
        implements RemindContract.RemindView {

    private RemindContract remindModel;

    public RemindPresenter() {
        remindModel = new RemindModel(this);
    }

    /**
     * This is the only callback, so the view changes only when the model delivers a
     * RemindResponse.
     */
    @Override
    public void showRemind(RemindResponse remind) {
        if (isViewAttached() && getView() != null) {
            getView().showRemind(remind);
        }
    }

    /**
     * Delegates to the model's enablePushOption and does not touch the view.
     */
    public void loadReminds() {
        remindModel.enablePushOption();
    }

    /**
     * Delegates to the model's enableRemindOption.
     */
    public void cancelReminds() {
        remindModel.enableRemindOption();
    }

    /**
     * Delegates to the model's requestRemind.
     */
    public void checkReminds() {
        remindModel.requestRemind();
    }
}
