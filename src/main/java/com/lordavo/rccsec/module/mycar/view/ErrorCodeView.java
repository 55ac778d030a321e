/*
 * A single callback that receives the list of error codes to display.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.ErrorCode;

import java.util.List;

public interface ErrorCodeView extends BaseView {
    void showErrorCodes(List<ErrorCode> codeList);
}
