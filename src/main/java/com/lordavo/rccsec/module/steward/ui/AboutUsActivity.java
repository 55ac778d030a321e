/*
 * Shows the installed app version and lets the user ask for an update check. initView reads
 * versionName from the package manager, formats it into the app_version string, and wires the
 * check button to the presenter. The presenter reports the start and end of the request through
 * onUpdateCheckStart and onUpdateCheckEnd, which show and hide loading. onDestroy detaches the
 * presenter's model before the base class teardown runs.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.steward.presenter.AboutUsPresenter;
import com.lordavo.rccsec.module.subscribe.view.AboutUsView;

/**
 * 关于我们：显示当前版本，可检查更新（有新版本时由 IAboutUsModelImpl 弹出更新对话框）
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_about_us,
        toolbarTitle = R.string.about_us
)
public class AboutUsActivity extends BaseActivity<AboutUsView, AboutUsPresenter>
        implements AboutUsView {

    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    protected void initView() {
        TextView tvVersion = (TextView) findViewById(R.id.app_version);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The app_version string must contain one format placeholder, which receives the
            // version name.
            tvVersion.setText(String.format(getString(R.string.app_version), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkUpdate();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 更新信息请求结束
     */
    @Override
    public void onUpdateCheckEnd() {
        hideLoading();
    }

    /**
     * 更新信息请求开始
     */
    @Override
    public void onUpdateCheckStart() {
        showLoading();
    }

    @Override
    protected void onDestroy() {
        presenter.detachModel();
        super.onDestroy();
    }
}
