package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * Contract for a check that reports start, progress and end.
 */
public interface CheckView extends BaseView {
    void onCheckStart();

    void showCheckProgress(int progress);

    void onCheckEnd();
}
