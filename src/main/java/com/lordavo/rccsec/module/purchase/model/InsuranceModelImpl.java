/*
 * Requests insurances for a given type and passes the whole response object to the callback
 * unchanged. Any error becomes a single message string.
 */
package com.lordavo.rccsec.module.purchase.model;

import android.text.TextUtils;

import api.ApiCallback;
import api.ApiException;

import app.service.ErrorMessages;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.InsurancesRsp;

import java.util.Map;

/**
 * 获取保险信息的接口
 */

public class InsuranceModelImpl extends BaseComponent implements InsuranceModel, ApiCallback {

    private InsuranceCallback callback;

    public InsuranceModelImpl(InsuranceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map map, Object response) {
        // A null response is dropped without a callback: neither onInsurances nor
        // onInsurancesFailed is called.
        if (response == null) return;
        InsurancesRsp hotInsurancesRsp = (InsurancesRsp) response;
        callback.onInsurances(hotInsurancesRsp);
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Non-empty exception data is passed on as it is; otherwise the error code is mapped to a
        // message.
        if (TextUtils.isEmpty(exception.getData())) {
            callback.onInsurancesFailed(ErrorMessages.getErrorMessage(exception.getCode()));
        } else {
            callback.onInsurancesFailed(exception.getData());
        }
    }


    @Override
    public void loadInsurances(String insuranceType) {
        // No extras map is sent, so the handlers receive no request tag.
        apiManager.getInsurances(insuranceType, null,this);
    }
}
