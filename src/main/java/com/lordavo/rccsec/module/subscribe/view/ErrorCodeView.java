package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface ErrorCodeView extends BaseView {
    void onLoadStart();

    void onLoadFailed(String msg, int type);
}
