package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.bean.UBIDataReport;

/**
 * 驾驶报告
 */
public interface UBIDataReportCallback {
    /**
     * Only the success path exists, so there is no failure callback in this interface.
     */
    void showUBIDataReport(UBIDataReport ubiDataReport);
}
