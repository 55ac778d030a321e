/*
 * Opens another screen by class with Bundle extras, and shows a car-number text.
 */
package com.lordavo.rccsec.module.order.view;

import android.os.Bundle;

import com.lordavo.rccsec.base.BaseView;

public interface NavigationView extends BaseView{
    void navigateTo(Class<?> cls, Bundle bundle);

    void showCarNumber(String msg);
}
