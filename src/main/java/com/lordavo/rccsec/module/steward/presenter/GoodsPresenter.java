/*
 * Presents goods details and goods standards for an item id. Each load method shows loading and
 * asks GoodsModelImpl, which was built with this presenter as its listener. Each of the four
 * listener callbacks hides loading before showing a result, so every success or error reply clears
 * the indicator. Both error kinds end in the same showGoodsError call.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.RccGoodStandard;
import com.lordavo.rccsec.module.steward.model.GoodsModel;
import com.lordavo.rccsec.module.steward.model.GoodsModelImpl;
import com.lordavo.rccsec.module.subscribe.view.GoodsView;

import java.util.List;

public class GoodsPresenter extends BasePresenter<GoodsView>
        implements GoodsModel.GoodsModelListener {

    /**
     * The model is built without a Context, and this presenter is the only listener it is given.
     */
    private GoodsModel goodsModel;

    public GoodsPresenter() {
        goodsModel = new GoodsModelImpl(this);
    }

    @Override
    public void onStandardError(String message) {
        // Callbacks check isViewAttached and getView before touching the view, so late replies are
        // dropped.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showGoodsError(message);
        }

    }

    @Override
    public void onDetailError(String message) {
        // A detail error uses the same view call as a standard error, so the view cannot tell the
        // two apart.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showGoodsError(message);
        }

    }

    @Override
    public void onDetailLoaded(GoodsDetails details) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showGoodsDetails(details);
        }
    }

    /**
     * Requires an attached view, because showLoading runs without the guard the callbacks use.
     */
    public void loadGoodsDetails(int id) {
        getView().showLoading();
        goodsModel.requestGoodsDetail(id);
    }

    @Override
    public void onStandardLoaded(List<RccGoodStandard> goods) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showGoodsStandards(goods);
        }

    }

    /**
     * Uses the same id and loading pattern as loadGoodsDetails, but the reply arrives through
     * onStandardLoaded or onStandardError.
     */
    public void loadGoodsStandards(int id) {
        getView().showLoading();
        goodsModel.requestGoodsStandard(id);
    }
}
