/*
 * Declares callbacks for an over-speed view: lists of over-speed records or of speed behaviours,
 * an error message, or an empty result.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.SpeedBehavior;
import com.lordavo.rccsec.bean.UBIOverSpeedData;

import java.util.List;

/**
 * 超速行为View
 */
public interface OverSpeedView extends BaseView {

    void onOverSpeedLoaded(List<UBIOverSpeedData> overSpeedList);

    void onError(String errorMessage);

    void onOverSpeedEmpty();

    void onSpeedBehaviorLoaded(List<SpeedBehavior> speedBehaviors);
}
