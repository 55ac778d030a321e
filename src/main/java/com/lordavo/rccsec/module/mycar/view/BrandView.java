/*
 * Callbacks for a car-brand list: show and hide loading, deliver logos with a first-letter index,
 * and report a status with an action id.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.CarBrandLogo;

import java.util.ArrayList;
import java.util.List;

public interface BrandView extends BaseView {
    void showBrandLoading();

    void hideBrandLoading();

    void showBrands(List<CarBrandLogo> list, ArrayList<String> firstLetters);

    void showBrandStatus(String status, int actionId);
}
