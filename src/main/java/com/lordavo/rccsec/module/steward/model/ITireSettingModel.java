/*
 * Contract for loading tire settings and submitting them, directly or after confirmation.
 */
package com.lordavo.rccsec.module.steward.model;

/**
 * 胎压设置Model接口
 *
 */
public interface ITireSettingModel {

    void showSubmitDialog(float[] params, int mil);

    void requestTireSettings();

    void submitTireSettings(float[] params, int mil);
}
