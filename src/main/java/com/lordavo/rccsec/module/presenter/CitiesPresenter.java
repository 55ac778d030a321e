/*
 * Loads cities for a CitiesView. loadCities asks the model, which was created with this presenter
 * as its callback, and showCities passes the list to the view only while one is set and attached.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.module.application.model.CitiesModel;
import com.lordavo.rccsec.module.view.CitiesView;

import java.util.List;

/**
 * 选择城市
 */

public class CitiesPresenter extends BasePresenter<CitiesView> implements CitiesCallback {
    private CitiesModel citiesModel = new CitiesModel(this);

    public void loadCities() {
        citiesModel.requestCities();
    }

    @Override
    public void showCities(List<Cities> citiesList) {
        if (getView() != null && isViewAttached()) {
            getView().onCitiesLoaded(citiesList);
        }
    }
}
