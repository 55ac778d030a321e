/*
 * Runs the 4G camera recorder screen: a tab bar and a pager hold two pages, the live camera
 * preview and the phone album, and a settings panel can slide in over the main area. Tab taps and
 * page swipes each move the other control, and both then tell every page whether it is the one
 * shown by matching the shared tabTitles ids. The options menu and item clicks go to the current
 * page, but the menu is emptied while settings are open. Back press first closes settings, then
 * leaves landscape full screen, and only then asks before exiting; an event bus message can also
 * toggle full screen.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import app.util.Logger;
import app.common.base.util.event.EventMessage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.TabEntity;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.module.common.AppBootstrap;
import com.lordavo.rccsec.module.common.adapter.ViewsPagerAdapter;
import com.lordavo.rccsec.module.camera_4g.base.BasePagerView;
import com.lordavo.rccsec.module.camera_4g.base.DVRBaseActivity;
import com.lordavo.rccsec.module.camera_4g.util.CameraManager;
import com.lordavo.rccsec.module.camera_4g.util.ScreenUtil;
import com.lordavo.rccsec.module.camera_4g.view.CameraPreviewView;
import com.lordavo.rccsec.module.camera_4g.view.DVRSettingView;
import com.lordavo.rccsec.module.camera_4g.view.DVRViewPager;
import com.lordavo.rccsec.module.camera_4g.view.PhoneFilesView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class DVRMainActivity extends DVRBaseActivity implements DVRViewPager.SlideEnableListener{

    @BindView(R.id.view_pager)    DVRViewPager mViewPager;
    @BindView(R.id.tab_layout)    CommonTabLayout mTabLayout;
    @BindView(R.id.dvr_main)    LinearLayout dvrMain;
    @BindView(R.id.dvr_setting)    DVRSettingView dvrSetting;

    /**
     * The three arrays are parallel: index i gives tab i its icons and title. The title resource
     * id is also the page's view id, so tab 0 is the camera preview and tab 1 the album.
     */
    private final int[] tabIconsNormal = {R.drawable.tab_4g_camera_n, R.drawable.tab_4g_album_n};
    private final int[] tabIconsSelected = {R.drawable.tab_4g_camera_s, R.drawable.tab_4g_album_s};
    private final int[] tabTitles = {R.string.tab_4g_camera, R.string.tab_4g_album};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final List<BasePagerView> pagerViews = new ArrayList<>();
    /**
     * Overwritten from the launching intent in initViews before the pages are built, because
     * createPagerView copies it into the preview page.
     */
    private int cameraCount = 1;//摄像头数量，默认是1个摄像头;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_dvr_main;
    }

    /**
     * Maps a tab title id to its page. The camera title gives a preview page wired to the settings
     * panel and the camera count, and the album title gives a phone files page. Any other id
     * returns null and skips the setup below.
     */
    private BasePagerView createPagerView(int titleId) {
        BasePagerView pagerView = null;
        switch (titleId) {
            case R.string.tab_4g_camera:
                CameraPreviewView pv = new CameraPreviewView(this);
                pv.setSettingView(dvrSetting);
                pv.setCameraCount(cameraCount);
                pagerView = pv;
                break;
            case R.string.tab_4g_album:
                pagerView = new PhoneFilesView(this);
                break;
        }
        if (pagerView != null) {//设置页面id，添加摄像头ID
            pagerView.setViewID(titleId);
            // The device record is JSON stored under device_info in the login_state preferences.
            // When nothing usable is stored and parsing yields null, the page's camera device id
            // is left unset.
            UserInfoRsp.DeviceBean deviceBean = new Gson().fromJson(getSharedPreferences("login_state", 0).getString("device_info", ""), UserInfoRsp.DeviceBean.class);
            if (deviceBean != null)
                pagerView.setCameraDeviceId(deviceBean.getId());
        }
        return pagerView;
    }

    @Override
    protected void initViews() {
        setCenterTitle(getString(tabTitles[0]));
        // Has to run before the loop below, since each preview page takes cameraCount when it is
        // created. A missing extra keeps the default of 1.
        cameraCount = getIntent().getIntExtra("cameraCount", 1);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(getString(tabTitles[i]), tabIconsSelected[i], tabIconsNormal[i]));
            pagerViews.add(createPagerView(tabTitles[i]));
        }
        mTabLayout.setTabData(tabEntities);
        ViewsPagerAdapter pagerAdapter = new ViewsPagerAdapter(pagerViews);
        mViewPager.setSlideEnableListener(this);
        // A limit of 5 is more than the two pages, so the pager keeps both pages alive instead of
        // rebuilding them on each switch.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initData() {
        // Matched by the unregister in onDestroy. Delivered events arrive in onEventBusCome on the
        // main thread.
        EventBus.getDefault().register(this);
        CameraManager.register(this);
        ScreenUtil.setFlags(this, 5120);
        AppBootstrap.init();
        if (getToolbar() != null)
            getToolbar().setNavigationOnClickListener(v -> onNavigationClick(v));
        // Tab taps drive the pager. The position check stops a feedback loop, because the pager's
        // onPageSelected in turn moves the tab only when the two differ.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Logger.log("dvr_main", " onTabSelect position: " + position);
                setCenterTitle(getString(tabTitles[position]));//设置标题
                invalidateOptionsMenu();
                if (position != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(position);
                    syncPagerVisibility();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Goes straight to the inherited back handling and skips this class's onBackPressed, so
     * confirming does not open the exit dialog again.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        super.onBackPressed();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getToolbar().setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getToolbar().setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            params.height = 0;
            params.weight = 0.8f;
        }
        ((CameraPreviewView) pagerViews.get(0)).setScreenMode(params);
    }

    public void setPreviewState(boolean visible) {
        dvrMain.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing true always slides settings in. Passing false acts only when settings are visible,
     * and then restores the current tab's title. The menu is rebuilt in both cases so that
     * onCreateOptionsMenu sees the new visibility.
     */
    public void showSettingView(boolean show) {
        if (show) {
            dvrMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_left));
            dvrSetting.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_left));
            dvrSetting.setVisibility(View.VISIBLE);
            dvrMain.setVisibility(View.GONE);
            setCenterTitle(getString(R.string.dvr_4g_setting));
        } else if (dvrSetting.getVisibility() == View.VISIBLE) {//如果SettingView可见，那么设置MainMenu可见
            setCenterTitle(getString(tabTitles[mTabLayout.getCurrentTab()]));
            dvrSetting.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_right));
            dvrMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_right));
            dvrSetting.setVisibility(View.GONE);
            dvrMain.setVisibility(View.VISIBLE);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time: the settings panel first, then landscape full screen,
        // and the exit prompt only from the portrait main view.
        if (dvrSetting.getVisibility() == View.VISIBLE) {//如果是显示Setting,返回显示
            showSettingView(false);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullScreen();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog = builder.setTitle("提示")
                    .setMessage("确定退出行车记录仪吗？")
                    .setPositiveButton(R.string.confirm, (dialogInterface, which) -> onExitConfirmed(dialogInterface, which))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * Swipes drive the tab bar, mirroring onTabSelect. The menu is rebuilt first so that the newly
     * selected page supplies it.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            invalidateOptionsMenu();
            Logger.log("dvr_main", " onPageSelected position: " + position);
            if (position != mTabLayout.getCurrentTab()) {
                mTabLayout.setCurrentTab(position);
                syncPagerVisibility();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While settings are shown the menu is cleared. Otherwise the current tab's page fills it.
        // Returning true keeps the menu displayed in both cases.
        if (dvrSetting.getVisibility() != View.VISIBLE) {//不可见时
            BasePagerView pagerView = pagerViews.get(mTabLayout.getCurrentTab());
            pagerView.onCreateOptionsMenu(getMenuInflater(), menu);
        } else {
            menu.clear();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        for (BasePagerView pagerView : pagerViews) {
            // Every page's loadData runs before the camera manager is released and the bus
            // listener is removed.
            pagerView.loadData();
        }
        CameraManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Object> eventMessage) {
        Logger.log("test", "接收到全屏事件：" + eventMessage.getCode());
        switch (eventMessage.getCode()) {
            // Only code 86 is acted on, and every other code is ignored.
            case 86:
                toggleFullScreen();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the current tab's page and is reported as handled, whatever the page
        // does with it.
        BasePagerView pagerView = pagerViews.get(mTabLayout.getCurrentTab());
        pagerView.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Shows only the page whose view id equals the current tab's title id. For example, with tab 1
     * selected only the album page gets setShow(true) and the preview gets false.
     */
    private void syncPagerVisibility() {
        for (BasePagerView pagerView : pagerViews) {
            pagerView.setShow(pagerView.getViewID() == tabTitles[mTabLayout.getCurrentTab()]);
        }
    }

    @Override
    protected void onPause() {
        // Every page is reset through initView and hidden while the activity is paused. onResume
        // then shows only the current page again and reattaches the listeners of every page.
        super.onPause();
        for (BasePagerView pagerView : pagerViews) {
            pagerView.initView();
            pagerView.setShow(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        syncPagerVisibility();
        for (BasePagerView pagerView : pagerViews) {
            pagerView.setListeners();
        }
    }

    @Override
    public boolean isSlideEnabled(MotionEvent event) {
        return true;
    }

}
