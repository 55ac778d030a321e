/*
 * Shows the list of insurance types taken from the all-types response, or an empty state instead.
 */
package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.AllInsuranceTypeRsp;

import java.util.List;

public interface InsuranceTypeView extends BaseView{

    void showInsuranceTypes(List<AllInsuranceTypeRsp.InsuranceTypesBean> data);
    void showEmptyInsuranceTypes();
}
