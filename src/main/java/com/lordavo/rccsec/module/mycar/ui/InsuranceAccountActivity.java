/*
 * Screen for working out a car insurance quote. Typing a price calls the presenter with that price
 * and the chosen brand and series. The presenter answers through the GaugeView callbacks, which
 * write figures into rows by numeric type, fill in the plate, VIN and claims text, and enable
 * coverage toggles. Row clicks ask the presenter to update a setting, some toggle clicks save the
 * whole selection, and the brand row opens CarBrandActivity; a brand and series then arrive
 * through onNewIntent.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.mycar.presenter.InsurancePresenter;
import com.lordavo.rccsec.module.mycar.view.GaugeView;

@ActivityFragmentInject(contentViewId = R.layout.activity_insurance_account, toolbarTitle = R.string.insurance_account)
public class InsuranceAccountActivity extends BaseActivity<GaugeView, InsurancePresenter> implements GaugeView {

    @BindView(R.id.rlRegister)
    RelativeLayout rlRegister;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.rlClaim)
    RelativeLayout rlClaim;
    @BindView(R.id.tvClaim)
    TextView tvClaim;
    @BindView(R.id.rlRenyuan)
    RelativeLayout rlRenyuan;
    @BindView(R.id.rlJiaoqiang)
    RelativeLayout rlJiaoqiang;
    @BindView(R.id.tvJiaoqiang)
    TextView tvJiaoqiang;
    @BindView(R.id.rlSanze)
    RelativeLayout rlSanze;
    @BindView(R.id.tvSanze)
    TextView tvSanze;
    @BindView(R.id.rlBoli)
    RelativeLayout rlBoli;
    @BindView(R.id.tvBoli)
    TextView tvBoli;
    @BindView(R.id.rlHuahen)
    RelativeLayout rlHuahen;
    @BindView(R.id.tvHuahen)
    TextView tvHuahen;
    @BindView(R.id.tbChesun)
    ToggleButton tbChesun;
    @BindView(R.id.tvChesun)
    TextView tvChesun;
    @BindView(R.id.tbDaoqiang)
    ToggleButton tbDaoqiang;
    @BindView(R.id.tvDaoqiang)
    TextView tvDaoqiang;
    @BindView(R.id.tbMianpei)
    ToggleButton tbMianpei;
    @BindView(R.id.tvMianpei)
    TextView tvMianpei;

    @BindView(R.id.tbZiran)
    ToggleButton tbZiran;
    @BindView(R.id.tvZiran)
    TextView tvZiran;
    @BindView(R.id.tbWuguo)
    ToggleButton tbWuguo;
    @BindView(R.id.tvWuguo)
    TextView tvWuguo;
    @BindView(R.id.tvCpyPrice)
    TextView tvCpyPrice;
    @BindView(R.id.etInputPrice)
    EditText etInputPrice;
    @BindView(R.id.tvMarket)
    TextView tvMarket;
    @BindView(R.id.rlBrand)
    RelativeLayout rlBrand;
    @BindView(R.id.tvBrand)
    TextView tvBrand;

    /**
     * Brand and series joined with a space; it stays null until onNewIntent receives a brand, and
     * it is sent with every price query.
     */
    private String brandSeries;
    @BindView(R.id.tvCheze)
    TextView tvCheze;

    @Override
    public void updateGauge(float gaugePercentage, int type) {
        // Types 0 to 11 each pick one text field; any other type is ignored.
        switch (type) {
            case 0:
                // Float concatenation keeps the decimal part, so 12.5 shows as "12.5" and 12 shows
                // as "12.0".
                tvJiaoqiang.setText(gaugePercentage + "");
                break;
            case 1:
                tvSanze.setText(gaugePercentage + "");
                break;
            case 2:
                tvChesun.setText(gaugePercentage + "");
                break;
            case 3:
                tvDaoqiang.setText(gaugePercentage + "");
                break;
            case 4:
                tvBoli.setText(gaugePercentage + "");
                break;
            case 5:
                tvZiran.setText(gaugePercentage + "");
                break;
            case 6:
                tvMianpei.setText(gaugePercentage + "");
                break;
            case 7:
                tvWuguo.setText(gaugePercentage + "");
                break;
            case 8:
                tvCheze.setText(gaugePercentage + "");
                break;
            case 9:
                tvHuahen.setText(gaugePercentage + "");
                break;
            case 10:
                // The two prices are cut to whole numbers, not rounded: 1999.8 shows as "1999".
                tvCpyPrice.setText(((int) gaugePercentage) + "");
                break;
            case 11:
                tvMarket.setText(((int) gaugePercentage) + "");
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The watcher is attached in initData, so text set before this point does not trigger a
        // query.
        etInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, triggers a query, so an empty price
                // string can reach the presenter.
                String price = etInputPrice.getText().toString();
                presenter.queryInsurance(price, brandSeries);
            }
        });
    }

    @Override
    protected InsurancePresenter createPresenter() {
        // The presenter gets this activity directly, as the GaugeView it reports to.
        return new InsurancePresenter(this);
    }

    @Override
    public void showPlate(String plate) {
        tvRegister.setText(plate);
        tvRegister.setTextColor(Color.BLACK);
        // Once a plate is shown the claims row becomes clickable; showVin turns it off again.
        rlClaim.setEnabled(true);
    }

    @Override
    public void showVin(String vin) {
        tvClaim.setText(vin);
        tvClaim.setTextColor(Color.BLACK);
        rlClaim.setEnabled(false);
    }

    @Override
    public void showScore(int score) {
        tvClaim.setTextColor(Color.BLACK);
        // score indexes the claimst array directly, so it must lie within that array's bounds.
        tvClaim.setText(getResources().getStringArray(R.array.claimst)[score]);
    }

    @Override
    public void showMileage(int mile) {
        // Values 0 to 4 enable one coverage toggle each; other values change nothing.
        switch (mile) {
            case 0:
                tbChesun.setEnabled(true);
                break;
            case 1:
                tbDaoqiang.setEnabled(true);
                break;
            case 2:
                tbMianpei.setEnabled(true);
                break;
            case 3:
                tbZiran.setEnabled(true);
                break;
            case 4:
                tbWuguo.setEnabled(true);
                break;
        }
    }

    /**
     * One handler serves all the listed ids; the switch below picks the action by view id.
     */
    @OnClick({R.id.rlRegister, R.id.rlClaim, R.id.rlRenyuan, R.id.rlJiaoqiang, R.id.rlSanze,
            R.id.rlBoli, R.id.rlHuahen, R.id.tbChesun, R.id.tbDaoqiang, R.id.tbMianpei, R.id.rlBrand,
            R.id.tbZiran, R.id.tbWuguo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlRegister:
                presenter.cancelInsurance();
                break;
            case R.id.rlClaim:
                // Each row passes updateInsurance a Chinese label, the array resource holding its
                // options and an integer that differs from row to row.
                presenter.updateInsurance("理赔情况", R.array.claimst, 0);
                break;
            case R.id.rlRenyuan:
                presenter.updateInsurance("车上人员数量", R.array.mannum, 1);
                break;
            case R.id.rlJiaoqiang:
                presenter.updateInsurance("车辆座位数", R.array.seatnum, 0);
                break;
            case R.id.rlSanze:
                presenter.updateInsurance("第三者责任险", R.array.sanzexian, 6);
                break;
            case R.id.rlBoli:
                presenter.updateInsurance("玻璃种类", R.array.bolixian, 2);
                break;
            case R.id.rlHuahen:
                presenter.updateInsurance("保险公司报价", R.array.huahenxian, 2);
                break;
            case R.id.tbChesun:
                // The two dependent toggles follow this one, so unchecking it disables them. This
                // click saves nothing; the selection is saved by the other toggles.
                tbDaoqiang.setEnabled(tbChesun.isChecked());
                tbMianpei.setEnabled(tbChesun.isChecked());
                break;
            case R.id.tbDaoqiang:
            case R.id.tbMianpei:
            case R.id.tbZiran:
            case R.id.tbWuguo:
                // Each of these toggles sends all five toggle states plus the typed price, so
                // every save carries the full selection.
                presenter.saveInsurance(tbZiran.isChecked(), tbChesun.isChecked(), tbDaoqiang.isChecked(), tbMianpei.isChecked(), tbWuguo.isChecked(), etInputPrice.getText().toString());
                break;
            case R.id.rlBrand:
                // The brand choice does not come back here but through onNewIntent.
                navigateTo(CarBrandActivity.class);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("devtag", "InsuranceAccountNewActivity.....onNewIntent");
        // Only intents that carry a brand update the field; for example, brand "A" with seriesName
        // "B" becomes "A B".
        if (intent.hasExtra("brand")) {
            brandSeries = intent.getStringExtra("brand") + " " + intent.getStringExtra("seriesName");
            tvBrand.setText(brandSeries);
            tvBrand.setTextColor(Color.BLACK);
        }
    }
}
