/*
 * View contract that receives a RemindResponse for display.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RemindResponse;

public interface RemindView extends BaseView {
    void showRemind(RemindResponse response);
}
