/*
 * Lets the user edit the vehicle's mileage. Loading is chained: initData requests the mileage,
 * showMileage fills the field and then requests the device id, and showDeviceId stores that id as
 * the vehicle id used when saving. A successful save shows the message and closes the screen,
 * while an error only shows the message.
 */
package com.lordavo.rccsec.module.me.ui;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.order.view.MileageSetView;
import com.lordavo.rccsec.module.purchase.presenter.MileageSetPresenter;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_mileage_set,
        toolbarTitle = R.string.modify_mileage
)
public class MileageSetActivity extends BaseActivity<MileageSetView, MileageSetPresenter> implements MileageSetView {
    @BindView(R.id.cur_mileage)
    EditText curMileage;

    /**
     * Null until showDeviceId runs, which happens only after showMileage.
     */
    private String vehicleId;
    /**
     * The loaded value, compared with the field so that an unchanged entry is not sent again.
     */
    private String originalMileage;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        presenter.loadMileage();
    }

    @OnClick(R.id.confirm_btn)
    public void onClickConfirm() {
        // Example: with 12000 loaded, leaving 12000 or clearing the field sends nothing, while
        // changing it to 12500 sends the new text.
        if (!TextUtils.isEmpty(curMileage.getText().toString())
                && !curMileage.getText().toString().equals(originalMileage)) {
            presenter.setMileage(vehicleId, curMileage.getText().toString());
        }
    }

    @Override
    protected MileageSetPresenter createPresenter() {
        return new MileageSetPresenter();
    }

    @Override
    public void showMileageSet(String s) {
        showMessage(s);
        finish();
    }

    @Override
    public void showMileageError(String s) {
        showMessage(s);
    }

    @Override
    public void showDeviceId(String id) {
        vehicleId = id;
    }

    @Override
    public void showMileage(String mileage) {
        originalMileage = mileage;
        curMileage.setText(mileage);
        presenter.loadDeviceId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
