/*
 * Declares the callback through which a view receives one loaded UBIDataReport.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.UBIDataReport;

public interface UBIDataReportView extends BaseView {
    void onReportLoaded(UBIDataReport dataReport);
}
