/*
 * Declares the callback a view implements to receive loaded cities.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.Cities;

import java.util.List;

public interface CitiesView extends BaseView {
    void onCitiesLoaded(List<Cities> cities);
}
