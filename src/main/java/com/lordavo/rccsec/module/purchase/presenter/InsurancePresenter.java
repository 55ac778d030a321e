/*
 * Loads insurance data for a license number through InsuranceModelImpl and shows the result on the
 * attached InsuranceView. loadInsurances shows a loading indicator, and both callbacks hide it,
 * but only while the view is attached.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.InsurancesRsp;
import com.lordavo.rccsec.module.order.view.InsuranceView;
import com.lordavo.rccsec.module.purchase.model.InsuranceModel;
import com.lordavo.rccsec.module.purchase.model.InsuranceModelImpl;

public class InsurancePresenter extends BasePresenter<InsuranceView>
        implements InsuranceModel.InsuranceCallback {

    private InsuranceModel model;

    public InsurancePresenter() {
        this.model = new InsuranceModelImpl(this);
    }

    /**
     * getView() is used without an attachment check, so the view must be attached when this is
     * called.
     */
    public void loadInsurances(String licenseNumber) {
        getView().showLoading();
        model.loadInsurances(licenseNumber);
    }

    @Override
    public void onInsurances(InsurancesRsp rspData) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showInsurances(rspData);
        }
    }

    @Override
    public void onInsurancesFailed(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            // On failure the message is shown first, then the empty insurance state.
            getView().showMessage(msg);
            getView().showEmptyInsurances();
        }
    }
}
