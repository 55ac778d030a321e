/*
 * Hosts the camera module's three tab fragments and the network SDK's lifetime. initData opens the
 * status preferences, initializes the SDK and sets the device's address, port and credentials.
 * initView hides the three fragments declared in the layout and shows the camera one. The bottom
 * radio group swaps which fragment is visible. EventBus messages switch between portrait with tabs
 * and landscape without them, and Back in landscape leaves full screen instead of the activity.
 * onDestroy releases the device and shuts the SDK down before the activity itself is destroyed.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BasePresenter;
import com.gknetsdk.GKNetSDK;
import com.zenveza.selfclass.GKDevice;
import com.zenveza.tobus.Message2EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(contentViewId = R.layout.activity_gk_main,
        toolbarTitle = R.string.gk_local_album)
public class GKMainActivity extends GKBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.bottom_title)
    RadioGroup mBottomTitles;
    /**
     * Index order follows the ids array in initView (0 album, 1 camera, 2 setting); onBackPressed
     * and onCheckedChanged rely on it.
     */
    private Fragment[] fragments;
    private FragmentManager fragmentManager;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        preferences = getSharedPreferences("gk_camera_status", MODE_PRIVATE);
        mBottomTitles.setOnCheckedChangeListener(this);

        GKNetSDK.SGKS_Init();
        // The address and user strings get a trailing '\0' before conversion to bytes, giving
        // null-terminated buffers for the native SDK.
        GKDevice.getInstance().setDeviceProperty((RccApplication.getInstance().getGkCameraAddress() + "\0").getBytes(), (short) 10008,
                "admin\0".getBytes(), "\0".getBytes());
    }

    @Override
    protected void initView() {
        int[] ids = {R.id.fragment_gk_album, R.id.fragment_gk_camera, R.id.fragment_gk_setting};
        fragments = new Fragment[ids.length];

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < ids.length; i++) {
            // The fragments are declared in the layout, so they are looked up rather than created.
            // Hiding all of them and then showing index 1 makes the camera tab the first page.
            fragments[i] = fragmentManager.findFragmentById(ids[i]);
            transaction.hide(fragments[i]);
        }
        transaction.show(fragments[1]).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Message2EventBus event) {
        // Runs on the main thread because it changes orientation and view visibility; any other
        // value is ignored.
        switch (event.__what) {
            case 0:// 半屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mBottomTitles.setVisibility(View.VISIBLE);
                break;
            case 1:// 全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mBottomTitles.setVisibility(View.GONE);
                break;

            default:
        }
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        navigateTo(GKDVRDevicesActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The check reads the orientation requested by event(), so in landscape the camera
        // fragment undoes full screen and the activity stays open.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (fragments[1] instanceof GKCameraFragment) {
                ((GKCameraFragment) fragments[1]).exitFullScreen();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every fragment first leaves exactly one shown after a switch. An unrecognized id
        // commits nothing, so those hides are never applied.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        switch (checkedId) {
            case R.id.tab_gk_album:
                transaction.show(fragments[0]).commit();
                break;
            case R.id.tab_gk_camera:
                transaction.show(fragments[1]).commit();
                break;
            case R.id.tab_gk_setting:
                transaction.show(fragments[2]).commit();
                break;
            default:

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The device is released before the SDK is uninitialized, and both happen before
        // super.onDestroy.
        retryConnect();
        GKDevice.getInstance().Release();
        GKNetSDK.SGKS_Unit();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
