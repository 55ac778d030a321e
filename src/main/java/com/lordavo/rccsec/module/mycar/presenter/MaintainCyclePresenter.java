/*
 * Queries maintenance cycles for a VIN through MaintenanceModel and shows the list on the view, or
 * hides the list when the model calls showEmpty. The class extends BasePresenter with the view
 * package's MaintainView but implements this package's MaintainView. That is why the generic type
 * is written fully qualified.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.MaintainCycle;
import com.lordavo.rccsec.module.mycar.model.MaintenanceModel;

import java.util.ArrayList;

public class MaintainCyclePresenter extends BasePresenter<com.lordavo.rccsec.module.mycar.view.MaintainView> implements MaintainView {

    private MaintenanceModel cycleModel;

    public MaintainCyclePresenter(Context context){
        cycleModel = new MaintenanceModel(this, context);
    }

    public void loadMaintainCycle(String vin){
        cycleModel.queryMaintenanceCycle(vin);
    }

    @Override
    public void showMaintainCycles(ArrayList<MaintainCycle> list) {
        if(getView()!=null&&isViewAttached()){
            getView().showMaintainCycles(list);
        }
    }

    @Override
    public void showEmpty() {
        if(getView()!=null&&isViewAttached()){
            getView().hideMaintainCycles();
        }
    }
}
