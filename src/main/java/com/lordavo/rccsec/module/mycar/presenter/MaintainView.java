/*
 * Callbacks MaintainCyclePresenter implements for MaintenanceModel's cycle list or an empty
 * result.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.bean.MaintainCycle;

import java.util.ArrayList;

public interface MaintainView {
    void showMaintainCycles(ArrayList<MaintainCycle> list);
    void showEmpty();
}
