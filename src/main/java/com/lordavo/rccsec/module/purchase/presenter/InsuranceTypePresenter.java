/*
 * Loads the list of all insurance types through AllInsuranceTypeModelImpl and shows it on an
 * InsuranceTypeView. The load method shows a loading indicator. Each callback hides it and updates
 * the view only while the view is still attached, so a result that arrives after detaching is
 * dropped.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.AllInsuranceTypeRsp;
import com.lordavo.rccsec.module.order.view.InsuranceTypeView;
import com.lordavo.rccsec.module.purchase.model.AllInsuranceTypeModel;
import com.lordavo.rccsec.module.purchase.model.AllInsuranceTypeModelImpl;

import java.util.List;

public class InsuranceTypePresenter extends BasePresenter<InsuranceTypeView>
        implements AllInsuranceTypeModel.AllInsuranceTypeCallback {

    private AllInsuranceTypeModel model;

    public InsuranceTypePresenter() {
        this.model = new AllInsuranceTypeModelImpl(this);
    }

    /**
     * This needs an attached view, since getView() is called here without a check.
     */
    public void loadInsuranceTypes() {
        getView().showLoading();
        model.loadAllInsuranceTypes();
    }

    @Override
    public void onInsuranceTypes(List<AllInsuranceTypeRsp.InsuranceTypesBean> data) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showInsuranceTypes(data);
        }
    }

    @Override
    public void onInsuranceTypesFailed(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            // On failure the message is shown and then the empty state, so the list never keeps
            // stale entries.
            getView().showMessage(msg);
            getView().showEmptyInsuranceTypes();
        }
    }
}
