/*
 * Hosts the steward home screen of seven ImageTextButtons. They lead to accident help, the service
 * centre, tyre pressure matching, the 4S steward, the message board, car news and settings. The
 * fragment registers itself as the one click listener for all of them, and onClick picks the
 * target activity by the clicked view's id. initViews relies on StewardFragment_ViewBinding having
 * already filled the button fields.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.view.View;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.StewardPresenter;
import com.lordavo.rccsec.widget.customview.ImageTextButton;

/**
 * 车管家
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_steward,
        toolbarTitle = R.string.steward
)
public class StewardFragment extends BaseFragment implements BaseView, View.OnClickListener{
    @BindView(R.id.steward_accident)
    ImageTextButton mAccident;
    @BindView(R.id.steward_service_center)
    ImageTextButton mServiceCenter;
    @BindView(R.id.steward_tires_press)
    ImageTextButton mTiresPress;
    @BindView(R.id.steward_car_steward)
    ImageTextButton mCarSteward;
    @BindView(R.id.steward_feedback)
    ImageTextButton mFeedback;
    @BindView(R.id.steward_car_business)
    ImageTextButton mCarBusiness;
    @BindView(R.id.steward_setting)
    ImageTextButton mSetting;

    @Override
    protected void initViews() {
        //车管家按钮
        mAccident.setOnClickListener(this);
        // Every button shares this single listener, so adding a button needs both a registration
        // here and a matching case in onClick.
        mServiceCenter.setOnClickListener(this);
        mTiresPress.setOnClickListener(this);
        mCarSteward.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mCarBusiness.setOnClickListener(this);
        mSetting.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Removes the toolbar's navigation icon, so this screen shows no back arrow.
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected StewardPresenter createPresenter() {
        return new StewardPresenter();
    }

    @Override
    public void onClick(View v) {
        // Each case starts one activity class through startActivityIfSupported; any id not listed
        // falls to default and is ignored.
        switch(v.getId()) {
            //事故助理
            case R.id.steward_accident:
                startActivityIfSupported(AccidentDisposeActivity.class);
                break;
            //按钮2：汽车服务中心
            case R.id.steward_service_center:
                startActivityIfSupported(ServiceCenterActivity.class);
                break;
            //按钮3：胎压匹配
            case R.id.steward_tires_press:
                startActivityIfSupported(TirePressureMatchActivity.class);
                break;
            //按钮4：4S车管家
            case R.id.steward_car_steward:
                startActivityIfSupported(FourSStewardActivity.class);
                break;
            //按钮5：留言板
            case R.id.steward_feedback:
                startActivityIfSupported(MessageBoardActivity.class);
                break;
            //按钮6：汽车资讯
            case R.id.steward_car_business:
                startActivityIfSupported(CarBusinessActivity.class);
                break;
            //按钮7：设置
            case R.id.steward_setting:
                startActivityIfSupported(SettingActivity.class);
                break;
            default:
        }
    }

}
