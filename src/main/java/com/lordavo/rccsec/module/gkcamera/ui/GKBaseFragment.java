/*
 * Base fragment for the camera screens: it subscribes itself to the default EventBus from onCreate
 * until onDestroy, and on confirm opens the DVR device list when startActivityIfSupported allows
 * it.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.os.Bundle;

import com.lordavo.rccsec.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class GKBaseFragment extends BaseFragment {
    protected boolean loaded;

    @Override
    public void onConfirm() {
        super.onConfirm();
        startActivityIfSupported(GKDVRDevicesActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
