/*
 * Declares callbacks for a goods list view: one for loaded items, one for an empty result.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.GoodsInfo;

import java.util.List;

public interface GoodsListView extends BaseView{

    void onGoodsListLoaded(List<GoodsInfo> andViews);

    void onGoodsListEmpty();
}
