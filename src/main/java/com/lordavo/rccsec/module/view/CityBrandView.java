/*
 * Declares callbacks through which a view receives loaded city lists and goods brand lists.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.GoodsBrand;

import java.util.List;

public interface CityBrandView extends BaseView {
    void onCityListLoaded(List<Cities> cities);

    void onBrandsLoaded(List<GoodsBrand> brandList);
}
