/*
 * Shows live car gauges, four pointer images plus mileage, voltage, engine and water temperature
 * text, reloaded every 30 seconds while the fragment is resumed and visible. The refresh task
 * calls presenter.loadCarData. Results come back through startRotateAnimations, which turns the
 * pointers, and showCarInfo, which fills the text. Polling starts on onResume or when unhidden and
 * stops on onPause or when hidden. firstLoad keeps onHiddenChanged from acting before the first
 * resume.
 */
package com.lordavo.rccsec.module.mycar.ui;

import app.util.Logger;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.module.mycar.presenter.RealTimeStatusPresenter;
import com.lordavo.rccsec.module.mycar.view.MyCarView;

@ActivityFragmentInject(contentViewId = R.layout.fragment_real_time_car_status, toolbarTitle = R.string.real_time_car_status)
public class RealTimeStatusFragment extends BaseFragment<MyCarView, RealTimeStatusPresenter> implements MyCarView {
    private static final String TAG = RealTimeStatusFragment.class.getSimpleName();
    @BindView(R.id.speed_pointer)
    ImageView ivSpeedPointer;
    @BindView(R.id.voltage_pointer)
    ImageView ivVoltagePointer;
    @BindView(R.id.engine_pointer)
    ImageView ivEnginePointer;
    @BindView(R.id.temperature_pointer)
    ImageView ivTemperaturePointer;

    @BindView(R.id.real_time_mileage)
    TextView tvRealTimeMileage;
    @BindView(R.id.default_mileage_show)
    TextView tvDefaultMileageShow;
    @BindView(R.id.battery_voltage)
    TextView tvVoltage;
    @BindView(R.id.engine_speed)
    TextView tvEngineSpeed;
    @BindView(R.id.watter_temperature)
    TextView tvWatterTemp;

    /**
     * True until the first onResume, so visibility changes before that do not start or stop
     * polling.
     */
    private boolean firstLoad = true;
    private Handler handler = new Handler();
    /**
     * Reposts itself 30 * 1000 ms ahead before each load, so one post keeps loading every 30
     * seconds until removeCallbacks.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 30 * 1000);
            presenter.loadCarData();
        }
    };


    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The font file must exist at this path in the app assets. Both mileage text views share
        // the same typeface.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ds-digi-webfont.ttf");
        tvRealTimeMileage.setTypeface(typeface);
        tvDefaultMileageShow.setTypeface(typeface);
    }

    @Override
    public void startRotateAnimations(RotateAnimation speedAnimation, RotateAnimation voltageAnimation, RotateAnimation engineAnimation, RotateAnimation temperatureAnimation) {
        ivSpeedPointer.startAnimation(speedAnimation);
        ivVoltagePointer.startAnimation(voltageAnimation);
        ivEnginePointer.startAnimation(engineAnimation);
        ivTemperaturePointer.startAnimation(temperatureAnimation);
    }

    @Override
    public void showCarInfo(String mileage, String voltage, String engine, String temperature) {
        tvRealTimeMileage.setText(mileage);
        // Voltage, engine and temperature are inserted into format strings from resources, so each
        // string needs a placeholder for the value to appear. Mileage is shown as given.
        tvVoltage.setText(String.format(getString(R.string.obd_voltage), voltage));
        tvEngineSpeed.setText(String.format(getString(R.string.obd_engine), engine));
        tvWatterTemp.setText(String.format(getString(R.string.obd_temperature), temperature));
    }

    @Override
    protected RealTimeStatusPresenter createPresenter() {
        return new RealTimeStatusPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Once resumed, hiding stops the refresh cycle and showing starts one immediately.
        if (!firstLoad) {
            if (isHidden()) {
                handler.removeCallbacks(refreshTask);
            } else {
                handler.post(refreshTask);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Polling stops whenever the fragment is paused, so no loads are requested in the
        // background.
        handler.removeCallbacks(refreshTask);
        Logger.log(TAG, "onPause........");
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment waits for onHiddenChanged to start polling.
        if (!isHidden()) {
            handler.post(refreshTask);
        }

        Logger.log(TAG, "onResume........");

        firstLoad = false;
    }
}
