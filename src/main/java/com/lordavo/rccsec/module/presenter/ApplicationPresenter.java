package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.base.BasePresenter;

/**
 * 不带业务逻辑的 Presenter
 */
public class ApplicationPresenter extends BasePresenter {
}
