/*
 * View contract that switches between an empty state and the content.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface SubscribeListView extends BaseView {
    void showEmpty();

    void showContent();
}
