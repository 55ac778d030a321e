/*
 * Declares callbacks for a goods page view: one for a loaded page, one for an empty page.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.GoodsInfo;

import java.util.List;

public interface GoodsPageView extends BaseView{

    void onGoodsPageLoaded(List<GoodsInfo> pageList);

    void onGoodsPageEmpty();
}
