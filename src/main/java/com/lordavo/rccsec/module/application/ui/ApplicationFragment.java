/*
 * Shows the application page: seven image-text buttons, each opening one feature screen through
 * startActivityIfSupported from BaseFragment. initViews makes the fragment itself the click
 * listener of every button, and onClick picks the screen by the clicked view's id.
 */
package com.lordavo.rccsec.module.application.ui;

import android.view.View;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.presenter.ApplicationPresenter;
import com.lordavo.rccsec.widget.customview.ImageTextButton;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_application,
        toolbarTitle = R.string.application)
public class ApplicationFragment extends BaseFragment implements BaseView, View.OnClickListener {

    /**
     * Bound by ApplicationFragment_ViewBinding; each button's id is also a case in onClick.
     */
    @BindView(R.id.application_navigation) ImageTextButton mNavigation;
    @BindView(R.id.application_mall) ImageTextButton mMall;
    @BindView(R.id.application_illegal) ImageTextButton mIllegalSearch;
    @BindView(R.id.application_warning) ImageTextButton mWarnInfo;
    @BindView(R.id.application_driving) ImageTextButton mDrivingBehavior;
    @BindView(R.id.application_around) ImageTextButton mAroundSearch;
    @BindView(R.id.application_traffic) ImageTextButton mTrafficStatus;

    @Override
    protected ApplicationPresenter createPresenter() {

        return new ApplicationPresenter();
    }

    @Override
    protected void initData() {

        // Passing null removes any navigation icon from the inherited toolbar.
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void initViews() {

        // A button left out of these registrations never reaches onClick.
        mNavigation.setOnClickListener(this);
        mMall.setOnClickListener(this);
        mIllegalSearch.setOnClickListener(this);
        mWarnInfo.setOnClickListener(this);
        mDrivingBehavior.setOnClickListener(this);
        mAroundSearch.setOnClickListener(this);
        mTrafficStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Ids are matched against the seven bound buttons; any other id falls to default and
        // nothing opens. Whether a listed screen actually opens is decided by
        // startActivityIfSupported.
        switch (view.getId()) {
            case R.id.application_navigation:
                startActivityIfSupported(NavigationActivity.class);
                break;
            case R.id.application_mall:
                startActivityIfSupported(MallHomeActivity.class);
                break;
            case R.id.application_illegal:
                startActivityIfSupported(TrafficViolationActivity.class);
                break;
            case R.id.application_warning:
                startActivityIfSupported(AlarmMessageActivity.class);
                break;
            case R.id.application_driving:
                startActivityIfSupported(DrivingBehaviorActivity.class);
                break;
            case R.id.application_around:
                startActivityIfSupported(AroundSearchActivity.class);
                break;
            case R.id.application_traffic:
                startActivityIfSupported(TrafficStatusActivity.class);
                break;
            default:
                break;
        }
    }
}
