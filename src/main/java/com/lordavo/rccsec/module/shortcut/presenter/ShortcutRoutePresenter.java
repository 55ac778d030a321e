/*
 * Owns a ShortcutRouter and acts as its ActivityOpener. openRoute passes a type and position to
 * the router, and the chosen class comes back through openActivity to be opened on the attached
 * MorePageView, or is dropped when none is attached.
 */
package com.lordavo.rccsec.module.shortcut.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.shortcut.model.ActivityOpener;
import com.lordavo.rccsec.module.shortcut.model.ShortcutRouter;
import com.lordavo.rccsec.module.keycontract.MorePageView;

public class ShortcutRoutePresenter extends BasePresenter<MorePageView> implements ActivityOpener {

    private ShortcutRouter router;

    public ShortcutRoutePresenter() {
        router = new ShortcutRouter(this);
    }

    @Override
    public void openActivity(Class<?> activityClass) {
        if (!isViewAttached() || getView() == null) return;
        getView().openPage(activityClass);
    }

    public void openRoute(int type, int position) {
        router.routeToActivity(type, position);
    }
}
