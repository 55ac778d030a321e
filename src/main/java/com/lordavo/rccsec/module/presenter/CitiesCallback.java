/*
 * Hands a loaded list of cities to whoever asked for it.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.bean.Cities;

import java.util.List;

/**
 * 城市列表回调
 */

public interface CitiesCallback {
    void showCities(List<Cities> citiesList);
}
