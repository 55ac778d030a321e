/*
 * Shows a list of maintenance cycles or hides it, through two separate screen callbacks.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.MaintainCycle;

import java.util.ArrayList;

public interface MaintainView extends BaseView {
    void showMaintainCycles(ArrayList<MaintainCycle> tempList);

    void hideMaintainCycles();
}
