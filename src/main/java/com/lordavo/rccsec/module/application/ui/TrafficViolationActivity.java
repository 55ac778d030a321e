/*
 * Holds the traffic-violation query form: a city field, plate, body and engine number inputs and a
 * search button, with clicks on the city and search views sent to onViewClicked.
 */
package com.lordavo.rccsec.module.application.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.presenter.TrafficViolationPresenter;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_traffic_violation,
        toolbarTitle = R.string.illegal_search
)
public class TrafficViolationActivity extends BaseActivity implements BaseView {

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.llbelong)
    LinearLayout llbelong;
    @BindView(R.id.edcarnum)
    EditText edcarnum;
    @BindView(R.id.edbodynum)
    EditText edbodynum;
    @BindView(R.id.edmotornum)
    EditText edmotornum;
    @BindView(R.id.btsearch)
    Button btsearch;

    @Override
    protected TrafficViolationPresenter createPresenter() {
        return new TrafficViolationPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tvCity, R.id.btsearch})
    public void onViewClicked(View view) {
        // Tapping the city field opens the city list screen.
        switch (view.getId()) {
            case R.id.tvCity:
                navigateTo(CitiesAcitivity.class);
                break;

        }
    }
}
