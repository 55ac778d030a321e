/*
 * Gson model holding the status and msg from ApiResponse plus a list of insurance types, each with
 * a type string and a display name.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;
import java.util.List;

/**
 * Answer of v500/GetAllInsuranceType (Gson): the insurance types.
 */
public class AllInsuranceTypeRsp extends ApiResponse {
    /**
     * Left null when the answer has no insuranceTypes field, so callers must check it before
     * iterating.
     */
    private List<InsuranceTypesBean> insuranceTypes;

    public List<InsuranceTypesBean> getInsuranceTypes() {
        return insuranceTypes;
    }

    public void setInsuranceTypes(List<InsuranceTypesBean> insuranceTypes) {
        this.insuranceTypes = insuranceTypes;
    }

    public static class InsuranceTypesBean {
        /**
         * Kept as a String, not as a number.
         */
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
