/*
 * Wraps the answer that points to the policy PDF: the ApiResponse fields plus a nested data object
 * holding one url.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

/**
 * Answer of insurance/GetInsurancePdfUrl (Gson): where the policy PDF is.
 */
public class InsurancePdfRsp extends ApiResponse {
    /**
     * Null when the answer has no data key, so check it before calling getUrl.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
