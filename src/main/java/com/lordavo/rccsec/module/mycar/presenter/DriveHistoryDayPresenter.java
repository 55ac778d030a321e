/*
 * Loads one day's driving history through DriveHistoryDayModelImpl and shows it on an attached
 * DriveDayView. The load call shows the loading indicator. Each of the two callbacks hides it
 * again before showing the data or the message, so either answer ends the indicator.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.DriveHistoryDayList;
import com.lordavo.rccsec.module.mycar.model.DriveHistoryDayModel;
import com.lordavo.rccsec.module.mycar.model.DriveHistoryDayModelImpl;
import com.lordavo.rccsec.module.mycar.view.DriveDayView;

import java.util.List;

public class DriveHistoryDayPresenter extends BasePresenter<DriveDayView> implements DriveHistoryDayModel.DriveHistoryDayCallback {

    private DriveHistoryDayModel historyModel = new DriveHistoryDayModelImpl(this);

    public void loadDayHistory(int count, String date, String inTime){
        // getView() is unguarded here, so this must only run while a view is attached.
        getView().showLoading();
        historyModel.loadDriveHistoryDay(count, date, inTime);
    }

    @Override
    public void onDriveDayLoaded(List<DriveHistoryDayList.UbiDayBean> data) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showDriveDays(data);
        }
    }

    @Override
    public void onDriveDayFailed(String msg) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showMessage(msg);
        }
    }
}
