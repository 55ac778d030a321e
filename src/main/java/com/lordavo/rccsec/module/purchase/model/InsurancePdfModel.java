/*
 * Contract for fetching the electronic policy PDF address for an order, given its order id and
 * auth code.
 */
package com.lordavo.rccsec.module.purchase.model;

public interface InsurancePdfModel {

    interface InsurancePdfCallback {

        void onPdfUrl(String url);

        void onPdfFailed(String message);
    }

    //获取保险pdf电子保单
    void loadInsurancePdf(String orderId, String authCode);
}
