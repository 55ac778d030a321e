/*
 * Requests all insurance types and unwraps the reply into its list of type beans for the callback.
 * On failure it chooses a message either from the exception data or from a lookup by error code.
 */
package com.lordavo.rccsec.module.purchase.model;

import android.text.TextUtils;

import app.service.ErrorMessages;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.AllInsuranceTypeRsp;

import java.util.List;
import java.util.Map;

public class AllInsuranceTypeModelImpl extends BaseComponent implements AllInsuranceTypeModel, ApiCallback {

    private AllInsuranceTypeCallback callback;

    public AllInsuranceTypeModelImpl(AllInsuranceTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadAllInsuranceTypes() {
        apiManager.getAllInsuranceTypes(null,this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        // A null response produces no callback at all, so the caller gets neither a result nor an
        // error.
        if (response == null) return;
        List<AllInsuranceTypeRsp.InsuranceTypesBean> list = ((AllInsuranceTypeRsp) response).getInsuranceTypes();
        callback.onInsuranceTypes(list);
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Text supplied in the exception data is used when present. Only when it is empty is the
        // code mapped through ErrorMessages.
        if (TextUtils.isEmpty(exception.getData())) {
            callback.onInsuranceTypesFailed(ErrorMessages.getErrorMessage(exception.getCode()));
        } else {
            callback.onInsuranceTypesFailed(exception.getData());
        }
    }
}
