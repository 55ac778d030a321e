/*
 * Loads monthly driving history through DriveHistoryMonthModelImpl and shows it on an attached
 * DriveMonthView. The load shows the loading indicator. The success and failure callbacks both
 * hide it before showing the months or the message.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.DriveHistoryMonthList;
import com.lordavo.rccsec.module.mycar.model.DriveHistoryMonthModel;
import com.lordavo.rccsec.module.mycar.model.DriveHistoryMonthModelImpl;
import com.lordavo.rccsec.module.mycar.view.DriveMonthView;

import java.util.List;

public class DriveHistoryMonthPresenter extends BasePresenter<DriveMonthView> implements DriveHistoryMonthModel.DriveHistoryMonthCallback {

    private DriveHistoryMonthModel monthModel = new DriveHistoryMonthModelImpl(this);

    public void loadMonthHistory(int count, String date, String inTime){
        // getView() is unguarded here, so calling this with no view attached fails before the
        // model is asked.
        getView().showLoading();
        monthModel.loadDriveHistoryMonth(count, date, inTime);
    }

    @Override
    public void onDriveMonthLoaded(List<DriveHistoryMonthList.UbiMonthBean> data) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showDriveMonths(data);
        }
    }

    @Override
    public void onDriveMonthFailed(String msg) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showMessage(msg);
        }
    }
}
