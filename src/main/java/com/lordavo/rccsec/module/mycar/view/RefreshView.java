package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * Contract for pull-to-refresh state; refreshing can also be switched off entirely.
 */
public interface RefreshView extends BaseView {
    void showRefreshing();

    void setRefreshEnabled(boolean enabled);

    void hideRefreshing();
}
