package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface PageView extends BaseView {
    void onPageStart();

    void onPageLoaded(int pageSize);

    void onPageError(int pageSize);
}
