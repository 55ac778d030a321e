/*
 * Contract for loading insurances for one type string, with the result or an error message
 * returned through InsuranceCallback.
 */
package com.lordavo.rccsec.module.purchase.model;

import com.lordavo.rccsec.bean.InsurancesRsp;

/**
 * 获取保险信息的接口
 */

public interface InsuranceModel {

    interface InsuranceCallback {

        void onInsurances(InsurancesRsp insurance);

        void onInsurancesFailed(String errorMsg);
    }

    //获取保险列表接口
    void loadInsurances(String insuranceType);

}
