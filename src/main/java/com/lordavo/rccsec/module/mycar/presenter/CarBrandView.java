/*
 * Callbacks BrandPresenter implements to receive brand lists with their index letters, a chosen
 * brand with its position, and loading-state signals.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.bean.CarBrandLogo;

import java.util.ArrayList;
import java.util.List;

public interface CarBrandView {
    void showBrands(List<CarBrandLogo> letter, ArrayList<String> list);
    void showBrandDetail(String brand,int position);
    void showEmpty();
    void finish();
}
