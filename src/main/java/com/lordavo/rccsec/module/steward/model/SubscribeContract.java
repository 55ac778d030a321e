/*
 * Declares loading subscriptions and handling a tap on a listed item.
 */
package com.lordavo.rccsec.module.steward.model;

public interface SubscribeContract {

    void requestSubscribes();

    void onItemClick(int position);
}
