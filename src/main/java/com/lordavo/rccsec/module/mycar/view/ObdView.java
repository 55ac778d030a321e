/*
 * A single callback that receives one CarObd snapshot to show on screen.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.CarObd;

public interface ObdView extends BaseView {
    void showObdData(CarObd car);
}
