/*
 * Requests a page of the drive history list for a vehicle through DriveHistoryListModelImpl. It
 * forwards the full response or an error message to an attached DriveHistoryView.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.DriveHistoryListRsp;
import com.lordavo.rccsec.module.mycar.model.DriveHistoryListModel;
import com.lordavo.rccsec.module.mycar.model.DriveHistoryListModelImpl;
import com.lordavo.rccsec.module.mycar.view.DriveHistoryView;

public class DriveHistoryListPresenter extends BasePresenter<DriveHistoryView> implements DriveHistoryListModel.DriveHistoryListCallback {

    private DriveHistoryListModel listModel = new DriveHistoryListModelImpl(this);

    /**
     * Unlike the day and month presenters, this shows and hides no loading indicator; the four
     * arguments go to the model unchanged.
     */
    public void loadHistoryList(String vin, int token, int index, int count){
        listModel.loadDriveHistoryList(vin, token, index, count);
    }

    @Override
    public void onDriveListLoaded(DriveHistoryListRsp data) {
        if(isViewAttached()&&getView()!=null){
            getView().showDriveHistory(data);
        }
    }

    @Override
    public void onDriveListFailed(String msg) {
        if(isViewAttached()&&getView()!=null){
            getView().showMessage(msg);
        }
    }
}
