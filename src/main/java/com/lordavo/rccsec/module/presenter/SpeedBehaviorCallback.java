/*
 * Delivers driving behavior results: a list of behaviors, a list of over-speed records, an error
 * message, or a signal that no data was found.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.bean.SpeedBehavior;
import com.lordavo.rccsec.bean.UBIOverSpeedData;

import java.util.List;

/**
 * 驾驶行为
 */
public interface SpeedBehaviorCallback {
    void showSpeedBehaviors(List<SpeedBehavior> speedBehaviors);

    void showOverSpeedData(List<UBIOverSpeedData> overSpeedList);

    void showError(String errorMsg);

    void onDataEmpty();
}
