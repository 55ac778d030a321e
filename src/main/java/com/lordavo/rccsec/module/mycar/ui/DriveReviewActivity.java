/*
 * Switches between three review fragments that the layout declares by id, driven by the radio
 * buttons in the top_title group. initView collects the fragments, hides them all and shows the
 * first. initData registers the activity as the group's listener. Each later check change hides
 * every fragment and shows the one that matches the chosen button.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.mycar.presenter.DriveReviewPresenter;

@ActivityFragmentInject(contentViewId = R.layout.activity_drive_review, toolbarTitle = R.string.drive_review)
public class DriveReviewActivity extends BaseActivity implements BaseView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.top_title)
    RadioGroup mTopTitles;

    private Fragment[] fragments;
    private FragmentManager fragmentManager;

    @Override
    protected void initData() {
        mTopTitles.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        int[] fragmentIds = {R.id.fragment_segment, R.id.fragment_day, R.id.fragment_month};
        fragments = new Fragment[fragmentIds.length];
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentIds.length; i++) {
            // The fragments come from the layout, so they are looked up by container id; one that
            // is not found stays null in the array.
            fragments[i] = fragmentManager.findFragmentById(fragmentIds[i]);
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // The segment view is shown first, matching index 0 in fragmentIds.
        transaction.show(fragments[0]).commit();
    }

    @Override
    protected DriveReviewPresenter createPresenter() {
        return new DriveReviewPresenter();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for(Fragment fragment : fragments){
            transaction.hide(fragment);
        }
        switch (checkedId) {
            case R.id.review_segment:
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, where commit would throw.
                transaction.show(fragments[0]).commitAllowingStateLoss();
                break;
            case R.id.review_day:
                transaction.show(fragments[1]).commitAllowingStateLoss();
                break;
            case R.id.review_month:
                transaction.show(fragments[2]).commitAllowingStateLoss();
        }
    }
}
