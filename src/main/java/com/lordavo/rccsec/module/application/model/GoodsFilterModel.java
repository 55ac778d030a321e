/*
 * Loads option lists for a goods filter: whichFilter picks cities, goods types, brands or sort
 * options, and replies come back through onSuccess tagged by http_key. The map is tagged
 * goods_type by default and goods_city for the city filters, and onSuccess maps those tags to
 * onCitiesLoaded or onBrandsLoaded on the GoodsFilterCallback; failures go to onFailed.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.GoodsBrand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class GoodsFilterModel extends BaseComponent implements GoodsFilterContract, ApiCallback {
    private GoodsFilterCallback callback;

    public GoodsFilterModel(GoodsFilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestGoodsFilter(int whichFilter, int typeSelected) {
        // The default goods_type tag covers cases 1, 2 and 4, so all their replies are delivered
        // through onBrandsLoaded as List<GoodsBrand>.
        HashMap map = new HashMap();
        map.put("http_key", "goods_type");
        // Filters 0 and 3 both load cities; any value outside 0 to 4 sends no request.
        switch (whichFilter) {
            case 0:
            case 3:
                map.put("http_key", "goods_city");
                apiManager.getCities(map, this);
                break;
            case 1:
                apiManager.getGoodsTypes(typeSelected, map, this);
                break;
            case 2:
                apiManager.getGoodsBrands(typeSelected, map, this);
                break;
            case 4:
                apiManager.getGoodsSortOptions(map, this);
        }
    }

    @Override
    public void onSuccess(Map map, Object o) {
        String mapString = (String) map.get("http_key");
        // A missing http_key throws NullPointerException in this String switch.
        switch (mapString) {
            case "goods_city":
                List<Cities> cities = (List<Cities>) o;
                callback.onCitiesLoaded(cities);
                break;
            case "goods_type":
                List<GoodsBrand> goodsBrands = (List<GoodsBrand>) o;
                callback.onBrandsLoaded(goodsBrands);
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        callback.onFailed();
    }
}
