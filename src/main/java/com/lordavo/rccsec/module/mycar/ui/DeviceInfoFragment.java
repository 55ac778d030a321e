/*
 * Shows a list of device details. initData builds one RemindTips item per string in the
 * device_info array and hands that list to a CarDeviceInfoAdapter. initViews passes the same list
 * instance to the presenter, and onUpdateFinished redraws the list once the presenter reports
 * back.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CarDeviceInfoAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.RemindTips;
import com.lordavo.rccsec.module.mycar.presenter.DeviceInfoPresenter;
import com.lordavo.rccsec.module.mycar.view.UpdateView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_remind_service, toolbarTitle = R.string.device_info)
public class DeviceInfoFragment extends BaseFragment<UpdateView, DeviceInfoPresenter> implements UpdateView {

    @BindView(R.id.remind_list)
    ListView mCarInfoList;

    private CarDeviceInfoAdapter adapter;
    private final List<RemindTips> remindTips = new ArrayList<>();

    @Override
    protected DeviceInfoPresenter createPresenter() {
        return new DeviceInfoPresenter();
    }

    @Override
    public void onUpdateFinished() {
        // Needs the adapter that initData creates; the adapter reads the shared remindTips list,
        // so changes to its items appear after this call.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        presenter.loadDeviceInfo(remindTips);

    }

    @Override
    protected void initData() {
        String[] names = getResources().getStringArray(R.array.device_info);
        for (String s : names) {
            RemindTips remind = new RemindTips();
            remind.setTitle(s);
            remindTips.add(remind);
        }
        // The first entry's unit is userName from the base class; an empty device_info array would
        // make get(0) throw.
        remindTips.get(0).setUnit(userName);
        adapter = new CarDeviceInfoAdapter(getActivity(), remindTips);
        mCarInfoList.setAdapter(adapter);
    }
}
