/*
 * Delivers a driving report, or signals that loading it failed.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.bean.UBIDataReport;

/**
 * 驾驶报告
 */
public interface UBIDataReportCallback {
    void showUBIDataReport(UBIDataReport ubiDataReport);

    void showUBIDataReportError();
}
