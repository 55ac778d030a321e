/*
 * Hosts four child fragments declared in the layout and switches between them with a bottom radio
 * group. initView hides all four, then checks and shows the page given by the page_id extra.
 * initData attaches the change listener. Each later selection hides every fragment and shows the
 * one whose index matches the checked button.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.mycar.presenter.MyLoveCarPresenter;

@ActivityFragmentInject(contentViewId = R.layout.activity_my_love_car,
		toolbarTitle = R.string.my_love_car)
public class MyLoveCarActivity extends BaseActivity implements BaseView, RadioGroup.OnCheckedChangeListener {
	@BindView(R.id.bottom_title)
	RadioGroup mBottomTitles;
	private Fragment[] fragments;
	private FragmentManager fragmentManager;

	@Override
	protected MyLoveCarPresenter createPresenter() {
		return new MyLoveCarPresenter();
	}

	@Override
	protected void initView() {

		// Order matters: index i here must match both the i-th radio button child and the case
		// order in onCheckedChanged.
		int[] fragmentIds = {R.id.fragment_remind_service, R.id.fragment_car_info, R.id.fragment_device_info, R.id.fragment_oil_status};
		fragments = new Fragment[fragmentIds.length];
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (int i = 0, length = fragmentIds.length; i < length; i++) {
			fragments[i] = fragmentManager.findFragmentById(fragmentIds[i]);
			fragmentTransaction.hide(fragments[i]);
		}

		Intent intent = getIntent();
		// Defaults to the first page; page_id must lie between 0 and 3, since it indexes both the
		// radio children and the fragment array.
		int pageId = intent.getIntExtra("page_id", 0);
		((RadioButton) mBottomTitles.getChildAt(pageId)).setChecked(true);
		fragmentTransaction.show(fragments[pageId]).commit();
	}

	@Override
	protected void initData() {
		mBottomTitles.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding all four first means exactly one fragment stays visible after the matching show.
		for (Fragment fragment : fragments) {
			transaction.hide(fragment);
		}
		switch (checkedId) {
			case R.id.remind_service:
				// commitAllowingStateLoss lets the switch go through even after the activity state
				// has been saved.
				transaction.show(fragments[0]).commitAllowingStateLoss();
				break;
			case R.id.car_info:
				transaction.show(fragments[1]).commitAllowingStateLoss();
				break;
			case R.id.device_info:
				transaction.show(fragments[2]).commitAllowingStateLoss();
				break;
			case R.id.oil_status:
				transaction.show(fragments[3]).commitAllowingStateLoss();
				break;
		}
	}
}
