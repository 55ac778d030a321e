/*
 * Contract for loading the full list of insurance types, delivered asynchronously either as type
 * beans or as an error message.
 */
package com.lordavo.rccsec.module.purchase.model;

import com.lordavo.rccsec.bean.AllInsuranceTypeRsp;

import java.util.List;

public interface AllInsuranceTypeModel {
    interface AllInsuranceTypeCallback {
        void onInsuranceTypes(List<AllInsuranceTypeRsp.InsuranceTypesBean> types);
        void onInsuranceTypesFailed(String error);
    }

    void loadAllInsuranceTypes();
}
