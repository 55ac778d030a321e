package com.lordavo.rccsec.module.mycar.view;

import android.view.animation.RotateAnimation;

import com.lordavo.rccsec.base.BaseView;

/**
 * Contract for the car screen; RealTimeStatusPresenter calls showCarInfo first and then
 * startRotateAnimations.
 */
public interface MyCarView extends BaseView {
    void showCarInfo(String brandName, String typeName, String good, String truckNumber);

    void startRotateAnimations(RotateAnimation rotateAnimation, RotateAnimation rotateAnimation1, RotateAnimation rotateAnimation2, RotateAnimation rotateAnimation3);
}
