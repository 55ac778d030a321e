/*
 * Hosts three fragments from the layout (album, preview, setting) and switches between them with a
 * bottom RadioGroup, starting on preview. Each switch hides all three and shows one in a single
 * transaction. The preview fragment also handles back presses in landscape and the device-ready
 * signal. The device connection is closed when the activity is destroyed.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.recorder.ui.fragment.CRPreviewFragment;
import com.jieli.lib.stream.util.Dbug;

@ActivityFragmentInject(contentViewId = R.layout.activity_cr_main, toolbarTitle = R.string.gk_local_album)
public class CRMainActivity extends CRBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.bottom_title)
    RadioGroup mBottomTitles;

    private FragmentManager fragmentManager;
    private Fragment[] fragments;

    @Override
    protected void initData() {
        preferences = getSharedPreferences("gk_camera_status", MODE_PRIVATE);
        mBottomTitles.setOnCheckedChangeListener(this);
        Dbug.openOrCloseDebug(false);

    }

    @Override
    protected void initView() {
        // The order of fragmentIDs fixes each index: 0 album, 1 preview, 2 setting. onBackPressed
        // and onDeviceReady rely on index 1 being preview.
        int[] fragmentIDs = {R.id.fragment_cr_album, R.id.fragment_cr_preview, R.id.fragment_cr_setting};
        fragments = new Fragment[3];
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fragmentManager.findFragmentById(fragmentIDs[i]);
            fragmentTransaction.hide(fragments[i]);
        }
        // After setup, only the preview fragment is left visible.
        fragmentTransaction.show(fragments[1]).commit();
    }

    public void hideBottomTabs() {
        mBottomTitles.setVisibility(View.GONE);
    }

    public void showBottomTabs() {
        mBottomTitles.setVisibility(View.VISIBLE);
    }

    public void selectPreviewTab() {
        // RadioGroup.check fires onCheckedChanged when the selection changes, which swaps to
        // preview; a device scan then starts.
        mBottomTitles.check(R.id.tab_cr_preview);
        startScanDevice();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves the preview's full screen instead of closing the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && fragments[1] instanceof CRPreviewFragment) {
            ((CRPreviewFragment) fragments[1]).exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All fragments are hidden first, then the chosen one is shown. An id outside the three
        // cases never commits the transaction, so nothing changes.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
        switch (checkedId) {
            case R.id.tab_cr_album:
                fragmentTransaction.show(fragments[0]).commit();
                break;
            case R.id.tab_cr_preview:
                fragmentTransaction.show(fragments[1]).commit();
                break;
            case R.id.tab_cr_setting:
                fragmentTransaction.show(fragments[2]).commit();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The device connection lasts as long as this activity.
        closeDeviceConnection();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void updateConnectState(boolean isConnected, int errorCode) {
    }

    @Override
    public void onDeviceReady() {
        // Passes the device-ready signal to the preview fragment so it switches player mode.
        if (fragments[1] instanceof CRPreviewFragment) {
            ((CRPreviewFragment) fragments[1]).switchPlayerMode();
        }
    }
}
