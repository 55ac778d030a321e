/*
 * Empty interface; SubscribeModelPresenter implements it and passes itself to its model.
 */
package com.lordavo.rccsec.module.steward.presenter;

public interface SubscribeModelApi {
}
