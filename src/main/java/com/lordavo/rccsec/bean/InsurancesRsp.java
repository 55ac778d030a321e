/*
 * Extends the shared API response type with an insurance description URL, an image URL and a list
 * of per-policy entries held in the nested InsurancesBean class. The nested class renames its
 * status field through a Gson annotation, and toString prints the outer fields for logging.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsurancesRsp extends ApiResponse {
    private String insuranceDescUrl;
    private String imageUrl;
    private List<InsurancesBean> insurances;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInsuranceDescUrl() {
        return insuranceDescUrl;
    }

    public List<InsurancesBean> getInsurances() {
        return insurances;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInsuranceDescUrl(String insuranceDescUrl) {
        this.insuranceDescUrl = insuranceDescUrl;
    }

    public void setInsurances(List<InsurancesBean> insurances) {
        this.insurances = insurances;
    }

    /**
     * The list is concatenated through its own toString; InsurancesBean does not override
     * toString, so each entry prints as its class name and hash code, and a null list prints as
     * "null".
     */
    @Override
    public String toString() {
        return "InsurancesRsp{" +
                "insuranceDescUrl='" + insuranceDescUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", insurances=" + insurances +
                '}';
    }

    public static class InsurancesBean {
        private String detailUrl;
        private String startDate;
        private String endDate;
        /**
         * Gson reads and writes this field under the JSON key "status", so renaming statusX in
         * Java leaves the wire format unchanged, while changing the annotation value does not.
         */
        @SerializedName("status")
        private int statusX;
        private String paperNumber;

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getPaperNumber() {
            return paperNumber;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setPaperNumber(String paperNumber) {
            this.paperNumber = paperNumber;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }
    }
}
