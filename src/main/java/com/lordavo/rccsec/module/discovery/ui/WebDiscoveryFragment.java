/*
 * Declares a discover screen's layout and toolbar title through its annotation. Each of its three
 * BaseFragment hooks throws AbstractMethodError when called, so it sets up no presenter, views or
 * data.
 */
package com.lordavo.rccsec.module.discovery.ui;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.base.BasePresenter;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_discover,
        toolbarTitle = R.string.discover
)
public class WebDiscoveryFragment extends BaseFragment {

    @Override
    protected BasePresenter createPresenter() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initData() {
        throw new AbstractMethodError();
    }
}
