/*
 * Declares a tabbed news list: an attached tab view receives the tabs and the load outcome, and a
 * separate view shows each page's state.
 */
package com.lordavo.rccsec.module.newsview;

import android.view.View;
import android.widget.TextView;

public interface NewsListContract {

    interface TabView {
        void addTab(TextView tabContent, View pagerLayout);

        void onTabsEmpty();

        void onTabsLoaded();
    }

    void onPageSelected(int index);

    void attachTabView(TabView tabView);

    interface ListStateView {
        void showError(String s);
        void showContent(int currentIndex);
        void showEmpty(int currentIndex);
    }
}
