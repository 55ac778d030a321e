/*
 * View contract for a tab bar: select a position, refresh, clear or reset the tabs.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface TabView extends BaseView {
    void selectTab(int position);

    void refreshTab();

    void clearTabs();

    void resetTabs();
}
