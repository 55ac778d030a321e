/*
 * Shows an insurances response, or an empty state when there is nothing to show.
 */
package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.InsurancesRsp;

public interface InsuranceView extends BaseView{
    void showInsurances(InsurancesRsp data);
    void showEmptyInsurances();
}
