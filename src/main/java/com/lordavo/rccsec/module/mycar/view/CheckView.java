package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * The detection screen: the service call prompt, the scan start and the health score.
 */
public interface CheckView extends BaseView {
    void showCallPrompt();

    void showScore(int score);

    void startDetecting();
}
