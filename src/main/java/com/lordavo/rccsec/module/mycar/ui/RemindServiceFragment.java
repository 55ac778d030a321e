/*
 * Lists four service reminders: mileage left to the next maintenance, and days left to the next
 * maintenance, inspection and insurance. initData builds the four rows with their titles and
 * units. initViews attaches them to the list and, unless userGrade is 6, passes the same list and
 * the user name to the presenter to fill in. The presenter reports completion through onReady,
 * which redraws the list.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.RemindServiceAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.RemindTips;
import com.lordavo.rccsec.module.mycar.presenter.RemindPresenter;
import com.lordavo.rccsec.module.mycar.view.ReadyView;

import java.util.ArrayList;
import java.util.List;

//提醒服务
@ActivityFragmentInject(contentViewId = R.layout.fragment_remind_service, toolbarTitle = R.string.remind_service)
public class RemindServiceFragment extends BaseFragment<ReadyView, RemindPresenter> implements ReadyView {

    @BindView(R.id.remind_list)
    ListView mRemindList;

    /**
     * The same list object is shared with the adapter and the presenter. Values the presenter
     * writes appear after notifyDataSetChanged without rebuilding the adapter.
     */
    private final List<RemindTips> tips = new ArrayList<>();
    private RemindServiceAdapter adapter;

    /**
     * Appends the rows in a fixed order and does not clear tips first, so calling it again would
     * add duplicate rows.
     */
    private void onRemindersLoaded() {
        RemindTips mileageTip = new RemindTips();
        mileageTip.setTitle(getString(R.string.next_maintenance_mileage_left));
        mileageTip.setUnit(getString(R.string.mileage));

        RemindTips maintenanceDayTip = new RemindTips();
        maintenanceDayTip.setTitle(getString(R.string.next_maintenance_day_left));
        maintenanceDayTip.setUnit(getString(R.string.day));

        RemindTips inspectionTip = new RemindTips();
        inspectionTip.setTitle(getString(R.string.next_inspection_day_left));
        inspectionTip.setUnit(getString(R.string.day));

        RemindTips insuranceTip = new RemindTips();
        insuranceTip.setTitle(getString(R.string.next_insurance_day_left));
        insuranceTip.setUnit(getString(R.string.day));

        tips.add(mileageTip);
        tips.add(maintenanceDayTip);
        tips.add(inspectionTip);
        tips.add(insuranceTip);
    }

    @Override
    protected RemindPresenter createPresenter() {
        return new RemindPresenter(getActivity());
    }

    @Override
    protected void initViews() {
        adapter = new RemindServiceAdapter(getActivity(), tips);
        mRemindList.setAdapter(adapter);

        // For userGrade 6 no load is requested, so the rows keep only their title and unit.
        if (userGrade != 6) {
            presenter.loadReminds(tips, userName);
        }
    }

    @Override
    protected void initData() {
        onRemindersLoaded();
    }

    @Override
    public void onReady() {
        // The rows were filled in place, so refreshing the adapter is enough to show the new
        // values.
        adapter.notifyDataSetChanged();
    }
}
