/*
 * Handles car menu clicks and reports detection progress, a count or a one-key call back.
 */
package com.lordavo.rccsec.module.mycar.model;

public interface CarMenuModel {
    interface CarMenuCallback {
        void showDetecting();

        void showCount(int count);

        void onOneKeyCall();
    }

    void onMenuClick(int viewId);
}
