/*
 * Forwards navigation and logout requests to NavigatorImpl and passes its callbacks back to a
 * NavigationView. startPage opens the given page class with its bundle, and onLicenseLoaded shows
 * the result as the car number. The public methods never touch the view, so they work while it is
 * detached. Only the callbacks check that the view is attached.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import android.os.Bundle;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.order.view.NavigationView;
import com.lordavo.rccsec.module.purchase.model.Navigator;
import com.lordavo.rccsec.module.purchase.model.NavigatorImpl;

/**
 * 页面跳转
 */
public class ProfilePresenter extends BasePresenter<NavigationView> implements Navigator
        .NavigatorCallback{

    private Navigator mode;

    public ProfilePresenter() {
        this.mode = new NavigatorImpl(this);
    }

    /**
     * 分派过程
     */
    public void loadProfile(int type) {
        mode.navigateTo(type);
    }

    /**
     * 退出登录
     */
    public void clearProfile() {
        // Nothing is cleared in this presenter. It only asks the navigator to open the login page.
        mode.openLoginPage();
    }

    @Override
    public void startPage(Class<?> clz, Bundle bundle) {
        if (isViewAttached() && getView() != null) {
            getView().navigateTo(clz, bundle);
        }
    }

    @Override
    public void onLicenseLoaded(String result) {
        if (isViewAttached() && getView() != null) {
            getView().showCarNumber(result);
        }
    }
}
