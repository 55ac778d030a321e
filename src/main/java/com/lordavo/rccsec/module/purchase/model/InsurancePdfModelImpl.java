/*
 * Requests the policy PDF for an order and checks that the reply really carries a URL before
 * handing it on. Every other outcome becomes onPdfFailed with a message.
 */
package com.lordavo.rccsec.module.purchase.model;

import app.service.ErrorMessages;
import app.util.StringUtils;

import android.text.TextUtils;
import android.util.Log;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.InsurancePdfRsp;

import java.util.Map;

public class InsurancePdfModelImpl extends BaseComponent
        implements InsurancePdfModel, ApiCallback {

    private InsurancePdfCallback callback;

    public InsurancePdfModelImpl(InsurancePdfCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map map, Object response) {
        Log.i("RCC_DEBUG","onSuccess>>>>>>>>>>");
        InsurancePdfRsp pdfUrl = (InsurancePdfRsp) response;
        // Three gaps are treated alike: no response, no data object, or an empty URL. Each one
        // reports the invalid-address message instead of calling onPdfUrl.
        if (pdfUrl == null || pdfUrl.getData() == null ||
                !StringUtils.isNotEmpty(pdfUrl.getData().getUrl())) {
            callback.onPdfFailed("无效的文件地址");
            return;
        }
        callback.onPdfUrl(pdfUrl.getData().getUrl());
    }

    @Override
    public void onFailure(Map map, ApiException exception) {

        Log.w("RCC_DEBUG","onFail>>>>>>>>>>");
        // Exception data is used as the message when present; otherwise the message comes from the
        // error-code lookup.
        if (TextUtils.isEmpty(exception.getData())) {
            callback.onPdfFailed(ErrorMessages.getErrorMessage(exception.getCode()));
        } else {
            callback.onPdfFailed(exception.getData());
        }
    }

    @Override
    public void loadInsurancePdf(String orderId, String authCode) {
        // The first argument is always an empty string, and extras are null.
        apiManager.getInsurancePdf("",orderId,authCode,null,this);
    }
}
