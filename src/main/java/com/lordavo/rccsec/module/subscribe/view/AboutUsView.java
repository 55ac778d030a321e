/*
 * Callbacks around an update check, which AboutUsActivity uses to show and hide loading.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface AboutUsView extends BaseView {
    void onUpdateCheckEnd();

    void onUpdateCheckStart();
}
