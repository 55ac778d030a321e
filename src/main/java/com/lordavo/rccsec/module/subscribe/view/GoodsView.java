/*
 * View contract that receives goods details, the list of goods standards, or an error message.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.RccGoodStandard;

import java.util.List;

public interface GoodsView extends BaseView {
    void showGoodsDetails(GoodsDetails goodsDetails);

    void showGoodsStandards(List<RccGoodStandard> goodList);

    void showGoodsError(String message);
}
