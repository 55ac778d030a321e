/*
 * Hosts four fragments declared in the activity layout and shows one at a time, chosen by the
 * checked button of the bottom RadioGroup. initView looks up each fragment by id, hides them all
 * and shows the first. initData registers this activity as the group's listener. On each check
 * change every fragment is hidden and the one matching the button id is shown. onCheckedChanged
 * reads fragments and fragmentManager, so initView must have filled them before any check change
 * arrives.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.mycar.presenter.RealTimeCarStatusPresenter;

//实时车况
@ActivityFragmentInject(contentViewId = R.layout.activity_realtime_car_status, toolbarTitle = R.string.real_time_car_status)
public class RealTimeCarStatusActivity extends BaseActivity implements BaseView, RadioGroup.OnCheckedChangeListener {

    private FragmentManager fragmentManager;
    /**
     * Kept in fragmentId order: 0 status, 1 OBD, 2 car detection, 3 malfunction detection.
     * onCheckedChanged picks fragments by these positions.
     */
    private Fragment[] fragments;

    @BindView(R.id.bottom_title)
    RadioGroup mBottomTitles;

    @Override
    protected void initData() {
        mBottomTitles.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        int[] fragmentId = new int[]{R.id.fragment_real_status, R.id.fragment_real_obd, R.id.fragment_car_detection, R.id.fragment_malfunction_detection};
        fragments = new Fragment[fragmentId.length];

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentId.length; i++) {
            // Fragments are taken from the layout, not created here, so each id must name a
            // fragment declared in the content layout.
            fragments[i] = fragmentManager.findFragmentById(fragmentId[i]);
            transaction.hide(fragments[i]);
        }

        // Only the first fragment is left visible when the activity starts.
        transaction.show(fragments[0]).commit();
    }

    @Override
    protected RealTimeCarStatusPresenter createPresenter() {
        return new RealTimeCarStatusPresenter();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding every fragment first leaves exactly one visible after a matching switch. A button
        // id that matches no case leaves the transaction uncommitted, so the visible fragment does
        // not change.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        switch (i) {
            case R.id.real_time_status:
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved. The change may then be lost if the activity is restored.
                transaction.show(fragments[0]).commitAllowingStateLoss();

                break;

            case R.id.real_time_obd:
                transaction.show(fragments[1]).commitAllowingStateLoss();

                break;

            case R.id.car_detection:
                transaction.show(fragments[2]).commitAllowingStateLoss();

                break;

            case R.id.malfunction_detection:
                transaction.show(fragments[3]).commitAllowingStateLoss();

                break;
        }

    }
}
