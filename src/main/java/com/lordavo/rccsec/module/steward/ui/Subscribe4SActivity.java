/*
 * Lists the user's 4S steward bookings and lets the user open one or start a new booking. initData
 * wires row clicks to the presenter and then asks it to load the list. The presenter answers
 * through showSubscribes, which installs a fresh adapter. The toolbar's right button is shown with
 * the label 新建 and opens SubscribeActivity.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.SubscribeAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.SubscribeInfo;
import com.lordavo.rccsec.module.steward.presenter.SubscribePresenter;
import com.lordavo.rccsec.module.subscribe.view.SubscribeListDataView;

import java.util.ArrayList;

/**
 * 4S车管家的subscribelist界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_subscribe_4s,
        toolbarTitle = R.string.subscribelist
)
public class Subscribe4SActivity extends BaseActivity<SubscribeListDataView, SubscribePresenter> implements SubscribeListDataView{

    @BindView(R.id.appointments)
    ListView appointments;

    @BindView(R.id.toolbar_right_button)
    Button toolbarRightButton;

    private SubscribeAdapter subscribeAdapter;
    @Override
    protected void initData() {
        appointments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row index is passed on, so the presenter must look it up in the list it
                // loaded.
                presenter.handleItemClick(position);
            }
        });
        presenter.loadSubscribes();
    }

    @Override
    protected void initView() {
        toolbarRightButton.setVisibility(View.VISIBLE);
        toolbarRightButton.setText("新建");
    }

    @Override
    public void showSubscribes(ArrayList<SubscribeInfo> subscribeinfo) {
        // Each call replaces the adapter with a new one, so a reload rebuilds the whole list
        // rather than updating single rows.
        subscribeAdapter = new SubscribeAdapter(Subscribe4SActivity.this,
                subscribeinfo);
        appointments.setAdapter(subscribeAdapter);
    }

    @Override
    protected SubscribePresenter createPresenter() {
        return new SubscribePresenter(this);
    }

    @OnClick(R.id.toolbar_right_button)
    public void onViewClicked() {
        navigateTo(SubscribeActivity.class);
    }
}
