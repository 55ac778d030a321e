/*
 * Screen where the user enters a mileage and presses confirm to get a list of maintenance cycles
 * from MaintainCyclePresenter. The click hands the entered text to the presenter, which answers
 * through the MaintainView callbacks. showMaintainCycles fills and reveals the list, and
 * hideMaintainCycles shows a failure toast.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.MaintainCycleAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.MaintainCycle;
import com.lordavo.rccsec.module.mycar.presenter.MaintainCyclePresenter;
import com.lordavo.rccsec.module.mycar.view.MaintainView;

import java.util.ArrayList;

@ActivityFragmentInject(contentViewId = R.layout.activity_maintenance_cycle, toolbarTitle = R.string.maintenance_cycle)
public class MaintenanceCycleActivity extends BaseActivity<MaintainView, MaintainCyclePresenter> implements MaintainView {

    @BindView(R.id.etmileage)
    EditText etmileage;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.maintain_list)
    ListView maintainList;

    /**
     * Replaced on each successful load rather than updated in place.
     */
    private MaintainCycleAdapter maintainAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected MaintainCyclePresenter createPresenter() {
        return new MaintainCyclePresenter(this);
    }

    @Override
    public void showMaintainCycles(ArrayList<MaintainCycle> list) {
        // A new adapter per result discards the previous list entirely.
        maintainAdapter = new MaintainCycleAdapter(this, list);
        maintainList.setAdapter(maintainAdapter);
        // The list is made visible only once data has arrived; nothing here hides it again on
        // failure.
        maintainList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMaintainCycles() {
        // The message reads "Data update failed!"; any list already shown stays on screen.
        Toast.makeText(this, "数据更新失败！", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // The raw text, possibly an empty string, goes to the presenter unchanged; any parsing or
        // checking of the mileage is left to it.
        presenter.loadMaintainCycle(etmileage.getText().toString());
    }
}
