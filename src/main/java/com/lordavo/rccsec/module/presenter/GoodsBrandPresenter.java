/*
 * Loads the city and brand filter lists for a CityBrandView. loadGoodsBrands shows the loading
 * indicator and starts one model request. The model was created with this presenter as its
 * GoodsFilterCallback and reports back through onCitiesLoaded, onBrandsLoaded or onFailed. Each of
 * these hides the indicator while the view is set and attached.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.GoodsBrand;
import com.lordavo.rccsec.module.application.model.GoodsFilterModel;
import com.lordavo.rccsec.module.application.model.GoodsFilterContract;
import com.lordavo.rccsec.module.application.model.GoodsFilterContract.GoodsFilterCallback;
import com.lordavo.rccsec.module.view.CityBrandView;

import java.util.List;

/**
 * 商品品牌
 */

public class GoodsBrandPresenter extends BasePresenter<CityBrandView> implements GoodsFilterCallback {
    private GoodsFilterContract brandModel = new GoodsFilterModel(this);

    /**
     * A view must be set before this call, because getView() is used here without the attach check
     * that the callbacks make.
     */
    public void loadGoodsBrands(int brandCount, int cityCount) {
        getView().showLoading();
        brandModel.requestGoodsFilter(brandCount, cityCount);
    }

    @Override
    public void onCitiesLoaded(List<Cities> citiesList) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onCityListLoaded(citiesList);
        }
    }

    @Override
    public void onBrandsLoaded(List<GoodsBrand> goodsBrands) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onBrandsLoaded(goodsBrands);
        }
    }

    @Override
    public void onFailed() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
        }
    }
}
