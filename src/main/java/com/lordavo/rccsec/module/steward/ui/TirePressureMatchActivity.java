/*
 * Shows live readings for four tires and lets the user move to the setting or exchange screens.
 * The SensorPresenter built in createPresenter pushes data back through the SensorDataView
 * callbacks. Each callback takes a position where 0 is right front, 1 left front, 2 right back and
 * 3 left back, and updates only that tire's views; any other position changes nothing. Sensor
 * updates run between startSensor and stopSensor, and the sensorStopped flag links onPause to
 * onResume so the sensor restarts only after a pause. Warning colors, low-power icons and
 * link-error layouts are only ever turned on here, never turned back off.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.steward.presenter.SensorPresenter;
import com.lordavo.rccsec.module.subscribe.view.SensorDataView;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_tire_pressure_match,
        toolbarTitle = R.string.tire_pressure_match
)
public class TirePressureMatchActivity extends BaseActivity<SensorDataView, SensorPresenter> implements SensorDataView, View.OnClickListener {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_button)
    Button toolbarRightButton;
    @BindView(R.id.tv_leftfor_tirepress)
    TextView tvLeftforTirepress;
    @BindView(R.id.tv_leftfor_tiretempure)
    TextView tvLeftforTiretempure;
    @BindView(R.id.tirepress_ll_linknor_leftfro)
    LinearLayout tirepressLlLinknorLeftfro;
    @BindView(R.id.tirepress_ll_linkerr_leftfro)
    LinearLayout tirepressLlLinkerrLeftfro;
    @BindView(R.id.iv_lowpower_leftfro)
    ImageView ivLowpowerLeftfro;
    @BindView(R.id.iv_link_leftfro)
    ImageView ivLinkLeftfro;
    @BindView(R.id.ll_leftfro_bg)
    LinearLayout llLeftfroBg;
    @BindView(R.id.tv_rightfor_tirepress)
    TextView tvRightforTirepress;
    @BindView(R.id.tv_rightfor_tiretempure)
    TextView tvRightforTiretempure;
    @BindView(R.id.tirepress_ll_linknor_rightfro)
    LinearLayout tirepressLlLinknorRightfro;
    @BindView(R.id.tirepress_ll_linkerr_rightfro)
    LinearLayout tirepressLlLinkerrRightfro;
    @BindView(R.id.iv_lowpower_rightfro)
    ImageView ivLowpowerRightfro;
    @BindView(R.id.iv_link_rightfro)
    ImageView ivLinkRightfro;
    @BindView(R.id.ll_rightfro_bg)
    LinearLayout llRightfroBg;
    @BindView(R.id.iv_link_leftback)
    ImageView ivLinkLeftback;
    @BindView(R.id.iv_lowpower_leftback)
    ImageView ivLowpowerLeftback;
    @BindView(R.id.tv_leftback_tirepress)
    TextView tvLeftbackTirepress;
    @BindView(R.id.tv_leftback_tiretempure)
    TextView tvLeftbackTiretempure;
    @BindView(R.id.tirepress_ll_linknor_leftback)
    LinearLayout tirepressLlLinknorLeftback;
    @BindView(R.id.tirepress_ll_linkerr_leftback)
    LinearLayout tirepressLlLinkerrLeftback;
    @BindView(R.id.ll_leftback_bg)
    LinearLayout llLeftbackBg;
    @BindView(R.id.iv_link_rightback)
    ImageView ivLinkRightback;
    @BindView(R.id.iv_lowpower_rightback)
    ImageView ivLowpowerRightback;
    @BindView(R.id.tv_rightback_tirepress)
    TextView tvRightbackTirepress;
    @BindView(R.id.tv_rightback_tiretempure)
    TextView tvRightbackTiretempure;
    @BindView(R.id.tirepress_ll_linknor_rightback)
    LinearLayout tirepressLlLinknorRightback;
    @BindView(R.id.tirepress_ll_linkerr_rightback)
    LinearLayout tirepressLlLinkerrRightback;
    @BindView(R.id.ll_rightback_bg)
    LinearLayout llRightbackBg;
    @BindView(R.id.tire_hidden)
    ImageView tireHidden;
    @BindView(R.id.toolbar_right_button2)
    Button toolbarRightButton2;

    /**
     * Set by onPause and cleared by onResume; true means stopSensor ran and startSensor has not
     * run since. It starts false, so the first onResume does not call startSensor; the first start
     * comes from initData.
     */
    private boolean sensorStopped;

    @Override
    protected void initData() {
        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        toolbarRightButton2.setOnClickListener(this);
        toolbarRightButton.setOnClickListener(this);
        // The sensor is first started here. onPause and onStop both stop it, and onResume
        // starts it again after such a stop.
        presenter.startSensor();
    }

    @Override
    protected void initView() {
        // Sets the title and the two right-hand toolbar buttons in code, on top of the title given
        // in the annotation; in onClick the buttons lead to the setting screen and the exchange
        // screen.
        toolbarTitle.setText("胎压检测");
        toolbarRightButton.setVisibility(View.VISIBLE);
        toolbarRightButton.setTextColor(getResources().getColor(R.color.white));
        toolbarRightButton.setText("设置");
        toolbarRightButton2.setVisibility(View.VISIBLE);
        toolbarRightButton2.setTextColor(getResources().getColor(R.color.white));
        toolbarRightButton2.setText("互换");
    }

    @Override
    protected SensorPresenter createPresenter() {
        // The presenter gets this activity as its SensorDataView, so its results arrive through
        // the callbacks below.
        return new SensorPresenter(this);
    }

    /**
     * 刷新胎压数值
     *
     * @param pressure 胎压值
     * @param position 0 右前 1 左前 2 右后 3左后
     */
    @Override
    public void showPressureValue(float pressure, int position) {
        // Concatenating with an empty string turns the float into text, e.g. 2.5f shows as "2.5";
        // positions outside 0 to 3 fall through with no change.
        switch (position) {
            case 0:
                tvRightforTirepress.setText(pressure + "");
                break;
            case 1:
                tvLeftforTirepress.setText(pressure + "");
                break;
            case 2:
                tvRightbackTirepress.setText(pressure + "");
                break;
            case 3:
                tvLeftbackTirepress.setText(pressure + "");
                break;
        }
    }

    /**
     * 胎压异常提示：胎压标红，背景变黄
     *
     * @param position 0 右前 1 左前 2 右后 3左后
     */
    @Override
    public void showTemperature(int position) {
        // Marks the pressure reading of one tire with red text and the yellow background drawable,
        // the same drawable for all four tires. Nothing in this class restores the normal color or
        // background, so the mark stays for the rest of this screen's life.
        switch (position) {
            case 0:
                tvRightforTirepress.setTextColor(getResources().getColor(R.color.red));
                llRightfroBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                break;
            case 1:
                tvLeftforTirepress.setTextColor(getResources().getColor(R.color.red));
                llLeftfroBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                break;
            case 2:
                tvRightbackTirepress.setTextColor(getResources().getColor(R.color.red));
                llRightbackBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                break;
            case 3:
                tvLeftbackTirepress.setTextColor(getResources().getColor(R.color.red));
                llLeftbackBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                break;
        }
    }

    /**
     * 刷新胎温数值
     *
     * @param voltage  胎温值
     * @param position 0 右前 1 左前 2 右后 3左后
     */
    @Override
    public void showVoltage(double voltage, int position) {
        // Writes the value into the tire's tiretempure text view; a double such as 30.0 shows as
        // "30.0", always with at least one decimal digit.
        switch (position) {
            case 0:
                tvRightforTiretempure.setText(voltage + "");
                break;
            case 1:
                tvLeftforTiretempure.setText(voltage + "");
                break;
            case 2:
                tvRightbackTiretempure.setText(voltage + "");
                break;
            case 3:
                tvLeftbackTiretempure.setText(voltage + "");
                break;
        }
    }


    /**
     * 显示低电量图标
     *
     * @param position 0 右前 1 左前 2 右后 3左后
     */
    @Override
    public void setSpeed(int position) {
        // Only shows the low-power icon for the given tire; no branch in this class hides it
        // again.
        switch (position) {
            case 0:
                ivLowpowerRightfro.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivLowpowerLeftfro.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivLowpowerRightback.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivLowpowerLeftback.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示连接异常
     *
     * @param position 0 右前 1 左前 2 右后 3左后
     */
    @Override
    public void setTirePosition(int position) {
        // Swaps the tire's normal layout for its error layout and sets the link icon to the error
        // image; repeated calls with the same position leave the same state.
        switch (position) {
            case 0:
                tirepressLlLinknorRightfro.setVisibility(View.GONE);
                tirepressLlLinkerrRightfro.setVisibility(View.VISIBLE);
                ivLinkRightfro.setImageResource(R.drawable.tire_press_link_error);
                break;
            case 1:
                tirepressLlLinknorLeftfro.setVisibility(View.GONE);
                tirepressLlLinkerrLeftfro.setVisibility(View.VISIBLE);
                ivLinkLeftfro.setImageResource(R.drawable.tire_press_link_error);
                break;
            case 2:
                tirepressLlLinknorRightback.setVisibility(View.GONE);
                tirepressLlLinkerrRightback.setVisibility(View.VISIBLE);
                ivLinkRightback.setImageResource(R.drawable.tire_press_link_error);
                break;
            case 3:
                tirepressLlLinknorLeftback.setVisibility(View.GONE);
                tirepressLlLinkerrLeftback.setVisibility(View.VISIBLE);
                ivLinkLeftback.setImageResource(R.drawable.tire_press_link_error);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The settings button opens TireSettingActivity and the second button opens
        // TireExchangeActivity; both leave this screen, which runs onPause and so stops the sensor
        // until this screen resumes.
        switch (v.getId()) {
            case R.id.toolbar_right_button:
                navigateTo(TireSettingActivity.class);
                break;
            case R.id.toolbar_right_button2:
                navigateTo(TireExchangeActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Adds nothing to the base teardown; onPause and onStop have already stopped the sensor by
        // the time this runs.
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only after a pause, so the first resume does not repeat the start done in
        // initData; the flag is cleared before the call.
        if (sensorStopped) {
            sensorStopped = false;
            presenter.startSensor();
        }
    }

    @Override
    protected void onPause() {
        // Stops the sensor before the base onPause runs and records the stop, so onResume knows to
        // restart.
        presenter.stopSensor();
        sensorStopped = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops again when the screen is no longer visible; the flag is already true from the
        // preceding onPause, so onResume will still restart.
        presenter.stopSensor();
        super.onStop();
    }


    /**
     * 胎温异常提示：胎温标红，背景变黄
     *
     * @param position 0 右前 1 左前 2 右后 3左后
     */
    @Override
    public void setStatus(int position) {
        // Same marking as showTemperature but on the tiretempure text view; the shared background
        // drawable means a tire flagged by either method looks the same.
        switch (position) {
            case 0:
                tvRightforTiretempure.setTextColor(getResources().getColor(R.color.red));
                llRightfroBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                break;
            case 1:
                llLeftfroBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                tvLeftforTiretempure.setTextColor(getResources().getColor(R.color.red));
                break;
            case 2:
                llRightbackBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                tvRightbackTiretempure.setTextColor(getResources().getColor(R.color.red));
                break;
            case 3:
                tvLeftbackTiretempure.setTextColor(getResources().getColor(R.color.red));
                llLeftbackBg.setBackgroundResource(R.drawable.tirepress_exchange_leftfro_yellow);
                break;
        }
    }

    @Override
    public void clearValues() {
        // Only shows a short toast saying the data could not be fetched; the values already on
        // screen stay as they are.
        Toast.makeText(TirePressureMatchActivity.this, "获取胎压数据失败", Toast.LENGTH_SHORT).show();
    }
}
