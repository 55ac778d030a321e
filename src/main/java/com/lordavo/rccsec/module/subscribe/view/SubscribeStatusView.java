package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface SubscribeStatusView extends BaseView {
    void showAboutUs();

    void showAboutUsFailed();
}
