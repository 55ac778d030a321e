/*
 * Loads the city list through apiManager and passes it to a CitiesCallback; requestCities starts
 * the call and onSuccess delivers the list.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.presenter.CitiesCallback;

import java.util.ArrayList;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class CitiesModel extends BaseComponent implements ApiCallback {

    private CitiesCallback view;

    public CitiesModel(CitiesCallback commonView) {
        this.view = commonView;
    }

    public void requestCities(){
        // No request map is passed, since onSuccess never reads it.
        apiManager.getCities(null, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // A null response is dropped without any callback.
        if (o == null){
            return;
        }else{
            ArrayList list2 = (ArrayList) o;
            view.showCities(list2);
        }
    }

    /**
     * Failures are not passed on, so the view gets no callback at all.
     */
    @Override
    public void onFailure(Map map, ApiException e) {

    }
}
