/*
 * Passes a licence number and type to InsurancePdfModelImpl and reports the answer to the attached
 * ToastView. The model calls back on this presenter with either the PDF url or a failure message,
 * and each callback hides loading before it shows its text.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.order.view.ToastView;
import com.lordavo.rccsec.module.purchase.model.InsurancePdfModel;
import com.lordavo.rccsec.module.purchase.model.InsurancePdfModelImpl;

/**
 * Requests an insurance PDF url for a ToastView.
 */
public class InsurancePdfPresenter extends BasePresenter<ToastView> implements
        InsurancePdfModel.InsurancePdfCallback {

    private InsurancePdfModel model;

    public InsurancePdfPresenter() {
        model = new InsurancePdfModelImpl(this);
    }

    /**
     * 加载保单PDF
     */
    public void loadInsurancePdf(String licenseNumber, String type) {
        // No loading indicator is shown here, though both callbacks call hideLoading.
        model.loadInsurancePdf(licenseNumber, type);
    }

    @Override
    public void onPdfUrl(String url) {
        // Callbacks can arrive after the view has detached, so both checks keep them from calling
        // into a view that is gone.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            // The PDF url is passed to showToast as its text.
            getView().showToast(url);
        }
    }

    @Override
    public void onPdfFailed(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMessage(msg);
        }
    }
}
