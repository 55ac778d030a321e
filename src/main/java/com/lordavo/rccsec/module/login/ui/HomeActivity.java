/*
 * Hosts the main screen: four fragments declared in the layout are switched by a bottom RadioGroup
 * whose buttons are built at runtime, one per tab. initView hides all four fragments and shows the
 * first. onCheckedChanged then shows only the fragment whose index equals the checked button id.
 * initData marks the application as recording, starts the presenter and push registration, and
 * replays a pending push saved in preferences. Push tokens arriving on the event bus go to the
 * SplashPresenter, and a back press must be repeated within three seconds to exit.
 */
package com.lordavo.rccsec.module.login.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.util.Logger;
import app.util.PushRegistrar;
import app.util.ScreenUtils;
import app.common.base.util.event.EventMessage;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.ActivityStack;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.AppPushEntity;
import com.lordavo.rccsec.module.application.ui.AlarmMessageListActivity;
import com.lordavo.rccsec.module.application.ui.DrivingBehaviorOverSpeedActivity;
import com.lordavo.rccsec.module.startup.presenter.SplashPresenter;

/**
 * @description: 应用主页
 */

@ActivityFragmentInject(
        contentViewId = R.layout.activity_home,
        toolbarTitle = R.string.app_name)
@SuppressLint("NonConstantResourceId")
public class HomeActivity extends BaseActivity<BaseView, SplashPresenter> implements BaseView, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    protected boolean needsEventBus() {
        // Returns true; handleEventBusMessage below is where the messages are received.
        return true;
    }

    @BindView(R.id.bottom_title)
    RadioGroup mBottomTitles;
    private FragmentManager fragmentManager;
    private Fragment[] fragments;
    /**
     * Set in onResume and cleared on exit and in onStop, so onStop shows the background notice
     * only when this activity was the visible one.
     */
    private boolean isForeground = true;

    /**
     * Reads the title and type saved with the last push. The type is stored as an int but passed
     * on as a string. A type equal to 120 selects DrivingBehaviorOverSpeedActivity; any other
     * value, including the default 0, selects AlarmMessageListActivity.
     */
    private void openPushMessage() {
        //打开推送消息列表
        Bundle extras = new Bundle();
        extras.putString("push_msg_title", preferences.getString("push_msg_title", ""));
        extras.putString("push_msg_type", String.valueOf(preferences.getInt("push_msg_type", 0)));
        if (preferences.getInt("push_msg_type", 0) == 120) {
            //打开超速消息列表
            launchActivity(DrivingBehaviorOverSpeedActivity.class, extras);
        } else {
            //打开其他报警消息列表
            launchActivity(AlarmMessageListActivity.class, extras);
        }

    }

    @Override
    protected void initData() {
        RccApplication.getInstance().setRecording(true);

        mBottomTitles.setOnCheckedChangeListener(this);
        presenter.onHomeStart();
        PushRegistrar.startPushForRom(RccApplication.getInstance());

        if (preferences.getBoolean("is_rec_push", false)) {
            //如果收到推送消息，启动主界面后，启动消息列表
            new Handler().postDelayed(this::openPushMessage, 300);

            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("is_rec_push", false);
            edit.apply();
        }
    }

    @Override
    protected void initView() {
        toolbar.setNavigationIcon(null);
        // The three arrays are parallel: index i gives tab i its label, its layout fragment and
        // its icon.
        int[] lables = new int[]{R.string.home_page, R.string.news_info, R.string.message, R.string.me};
        int[] fragmentIds = new int[]{R.id.fragment_home_page, R.id.fragment_news, R.id.fragment_message, R.id.fragment_me};
        int[] drawables = new int[]{R.drawable.ic_home_page_bg, R.drawable.ic_news_bg, R.drawable.ic_message_bg, R.drawable.ic_me_bg};
        fragments = new Fragment[4];

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < 4; i++) {
            // Fragments come from the layout by id and are not created here; each is hidden in the
            // shared transaction.
            fragments[i] = fragmentManager.findFragmentById(fragmentIds[i]);
            fragmentTransaction.hide(fragments[i]);
            RadioButton rButton = (RadioButton) View.inflate(this, R.layout.home_bottom_title, null);
            rButton.setText(getString(lables[i]));
            // The button id is the tab index, and onCheckedChanged uses it directly as the index
            // into fragments.
            rButton.setId(i);
            Drawable drawable = ContextCompat.getDrawable(this, drawables[i]);
            if (drawable != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            rButton.setCompoundDrawables(null, drawable, null, null);

            // Each tab gets a quarter of the screen width, e.g. 270 px on a display 1080 px wide.
            RadioGroup.LayoutParams parameters = new RadioGroup.LayoutParams(ScreenUtils.getDisplayMetrics(this).widthPixels / 4,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            rButton.setLayoutParams(parameters);
            mBottomTitles.addView(rButton);

            if (i == 0) {
                rButton.setChecked(true);
            }
        }
        // The one commit hides tabs 1 to 3 and shows tab 0, which matches the button checked in
        // the loop.
        fragmentTransaction.show(fragments[0]).commit();
    }

    @Override
    public void handleEventBusMessage(EventMessage msg) {
        // Only code 1001 is handled, and its data is cast to AppPushEntity; all other codes are
        // ignored.
        if (msg.getCode() == 1001) {
            AppPushEntity pushEntity = (AppPushEntity) msg.getData();
            Logger.info("push", "push service type: " + pushEntity.getPushType() + "..token: " + pushEntity.getPushToken());
            //推送信息
            presenter.handlePushEntity(pushEntity);
        }

    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onBackPressed() {

        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint. A second press at 11500 ms is 1500 ms later
        // and exits. A press at 14000 ms instead shows the hint again and restarts the window.
        if (now - lastBackPressTime >= 3000) {
            lastBackPressTime = now;
            Toast.makeText(this, getString(R.string.once_again_to_exit) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        } else {
            // Cleared first so onStop does not show the background notice while exiting; finishAll
            // closes every activity on the stack.
            isForeground = false;
            ActivityStack.finishAll();
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All four fragments are hidden and only the checked one is shown; commitAllowingStateLoss
        // lets the switch go through even after state was saved.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.hide(fragment);
        }
        ft.show(fragments[checkedId]).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy....");
        // Undoes the recording flag set in initData and notifies the presenter before super runs.
        RccApplication.getInstance().setRecording(false);
        presenter.onHomeDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The notice appears only if the whole app has left the foreground while this activity was
        // visible; exiting by back press, or an earlier onStop, leaves isForeground false.
        if (!RccApplication.lifecycleCallbacks.isAppForeground() && isForeground) {
            showMessage("汽车保姆已切换到后台运行");
        }
        isForeground = false;
    }
}
