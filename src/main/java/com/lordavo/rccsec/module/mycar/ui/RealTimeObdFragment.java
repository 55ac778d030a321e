/*
 * Shows a list of OBD readings that are reloaded every 30 seconds while the fragment is resumed
 * and visible. initData builds one RealObd row per entry of the obd_title and obd_range arrays.
 * initViews hands those rows to RealObdAdapter. The refresh task asks the presenter to load data,
 * and the result comes back through showObdData, which overwrites row values in place. Polling
 * starts in onResume or when the fragment is unhidden, and stops in onPause or when it is hidden.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.os.Handler;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.RealObdAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.RealObd;
import com.lordavo.rccsec.module.mycar.presenter.ObdInfoPresenter;
import com.lordavo.rccsec.module.mycar.view.ObdView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_real_time_obd, toolbarTitle = R.string.real_time_obd)
public class RealTimeObdFragment extends BaseFragment<ObdView, ObdInfoPresenter> implements ObdView {

    @BindView(R.id.real_obd_list)
    ListView lvObdList;

    private RealObdAdapter adapter;

    /**
     * Stays true until the first onResume. Until then onHiddenChanged ignores visibility changes
     * and leaves the first start of polling to onResume.
     */
    private boolean firstLoad = true;
    /**
     * Shared by reference with the adapter, so showObdData edits rows in place and then only calls
     * notifyDataSetChanged.
     */
    private List<RealObd> obdItems = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Reposts itself before loading, so a single post starts a cycle every 30 * 1000 ms that runs
     * until removeCallbacks.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 30 * 1000);
            presenter.loadObdInfo();
        }
    };

    @Override
    protected void initViews() {
        adapter = new RealObdAdapter(getActivity(), obdItems);
        lvObdList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        String[] titles = getResources().getStringArray(R.array.obd_title);
        String[] ranges = getResources().getStringArray(R.array.obd_range);

        // Titles and ranges are paired by index, so obd_range needs at least as many entries as
        // obd_title.
        for (int i = 0; i < titles.length; i++) {
            RealObd realObd = new RealObd();
            realObd.setTitle(titles[i]);
            realObd.setRange(ranges[i]);

            // Row 0 holds the user name rather than a reading.
            if (i == 0) {
                realObd.setValue(userName);
            }

            obdItems.add(realObd);
        }

    }

    @Override
    public void showObdData(CarObd obd) {
        // Writes fixed indexes 0 to 18, so the title array must supply at least 19 rows in exactly
        // this order.
        obdItems.get(0).setValue(userName);
        obdItems.get(1).setValue(String.valueOf(obd.getSpeed()));

        // Engine revs of exactly zero show row 2 as "关"; any other value shows "开".
        if (obd.getEngineRevs().floatValue() == 0.0f) {
            obdItems.get(2).setValue("关");
        } else {
            obdItems.get(2).setValue("开");
        }

        obdItems.get(3).setValue(String.valueOf(obd.getEngineRevs()));
        obdItems.get(4).setValue(String.valueOf(obd.getEngineWaterTemperature()));
        obdItems.get(5).setValue(String.valueOf(obd.getCurMileage()));
        obdItems.get(6).setValue(String.valueOf(obd.getBatteryVoltage()));
        obdItems.get(7).setValue(String.valueOf(obd.getControlModelVoltage()));
        obdItems.get(8).setValue(String.valueOf(obd.getLightErrorMileage()));
        obdItems.get(9).setValue(String.valueOf(obd.getBurnsInput()));
        obdItems.get(10).setValue(String.valueOf(obd.getAtmosphericPressure()));
        obdItems.get(11).setValue(String.valueOf(obd.getEngineLoad()));
        obdItems.get(12).setValue(String.valueOf(obd.getShortRevision()));
        obdItems.get(13).setValue(String.valueOf(obd.getLongRevision()));
        obdItems.get(14).setValue(String.valueOf(obd.getIntakeManifoldPressure()));
        obdItems.get(15).setValue(String.valueOf(obd.getFireAngle()));
        obdItems.get(16).setValue(String.valueOf(obd.getAirTemperature()));
        obdItems.get(17).setValue(String.valueOf(obd.getAirTraffic()));
        obdItems.get(18).setValue(String.valueOf(obd.getThrottleValveLocation()));

        adapter.notifyDataSetChanged();
    }

    @Override
    protected ObdInfoPresenter createPresenter() {
        return new ObdInfoPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // After the first resume, hiding stops the polling cycle and showing starts a new one
        // immediately.
        if (!firstLoad) {
            if (isHidden()) {
                handler.removeCallbacks(refreshTask);
            } else {
                handler.post(refreshTask);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops polling whenever the fragment leaves the foreground, so no loads are requested
        // while paused.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment does not poll on resume; it starts when onHiddenChanged reports it
        // shown.
        if (!isHidden()) {
            handler.post(refreshTask);
        }

        firstLoad = false;
    }
}
