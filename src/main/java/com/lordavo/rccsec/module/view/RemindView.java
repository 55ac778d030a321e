/*
 * Declares callbacks for a vehicle reminder view: a loaded reminder list, or notice that there are
 * none.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RemindInfo;

import java.util.List;

/**
 * Description: 车辆提醒数据View
 */
public interface RemindView extends BaseView{

    void onRemindsLoaded(List<RemindInfo> remindList);

    void onNoReminds();

}
