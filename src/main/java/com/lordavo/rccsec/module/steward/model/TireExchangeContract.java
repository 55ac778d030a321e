/*
 * Requests a tire-exchange screen can make: a confirmation prompt, and choosing a tire by index.
 */
package com.lordavo.rccsec.module.steward.model;

public interface TireExchangeContract {

    void showExchangeConfirm();

    void selectTire(int index);

}
