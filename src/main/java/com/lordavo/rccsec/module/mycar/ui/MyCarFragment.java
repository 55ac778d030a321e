/*
 * Presents the vehicle menu as image-text buttons, each opening its own activity. Every button
 * shares this fragment as its click listener, and onClick picks the activity from the clicked
 * view's id. Adding a button therefore needs a bound field, a listener call in initViews and a
 * case in the switch.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.view.View;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.mycar.presenter.MyCarPresenter;
import com.lordavo.rccsec.widget.customview.ImageTextButton;

@ActivityFragmentInject(contentViewId = R.layout.fragment_mycar, toolbarTitle = R.string.my_car)
public class MyCarFragment extends BaseFragment implements BaseView, View.OnClickListener {

	@BindView(R.id.mycar_car)
	ImageTextButton mMyCar;
	@BindView(R.id.mycar_car_status)
	ImageTextButton mCarStatus;
	@BindView(R.id.mycar_insurance_account)
	ImageTextButton mInsuranceAccount;
	@BindView(R.id.mycar_repair_mode)
	ImageTextButton mRepairMode;
	@BindView(R.id.mycar_maintenance_cycle)
	ImageTextButton mMaintenanceCycle;
	@BindView(R.id.mycar_safe_guard)
	ImageTextButton mSafeGuard;

    @BindView(R.id.mycar_message_search)
    ImageTextButton mMessageSearch;

	@Override
	protected MyCarPresenter createPresenter() {
		// MyCarPresenter is created with no arguments, unlike RccMessagePresenter, which receives
		// its view.
		return new MyCarPresenter();
	}

	@Override
	protected void initViews() {

		mMyCar.setOnClickListener(this);
		mCarStatus.setOnClickListener(this);
		mInsuranceAccount.setOnClickListener(this);
		mRepairMode.setOnClickListener(this);
		mMaintenanceCycle.setOnClickListener(this);
		mSafeGuard.setOnClickListener(this);

        // A button that is not registered here never reaches onClick, so its case in the switch
        // would never run.
        mMessageSearch.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// Clears the toolbar's navigation icon, so this screen shows no navigation button.
		toolbar.setNavigationIcon(null);
	}

	@Override
	public void onClick(View v) {
		// Ids that match no case fall through the switch and are ignored.
		switch (v.getId()) {

			// 我的爱车
			case R.id.mycar_car:
				startActivityIfSupported(MyLoveCarActivity.class);
				break;
			// 实时车况
			case R.id.mycar_car_status:
				startActivityIfSupported(RealTimeCarStatusActivity.class);
				break;
			// 保险账户
			case R.id.mycar_insurance_account:
				startActivityIfSupported(InsuranceAccountActivity.class);
				break;
			// 维修模式
			case R.id.mycar_repair_mode:
				startActivityIfSupported(MaintenanceModeActivity.class);
				break;
			// 保养周期
			case R.id.mycar_maintenance_cycle:
				startActivityIfSupported(MaintenanceCycleActivity.class);
				break;
			// 安全卫士
			case R.id.mycar_safe_guard:
				startActivityIfSupported(SafeGuardActivity.class);
				break;

            case R.id.mycar_message_search:
                startActivityIfSupported(MessageSearchActivity.class);
                break;
		}
	}

}
