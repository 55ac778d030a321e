package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface ProgressView extends BaseView {
    void showProgress();

    void hideProgress();
}
