/*
 * Contract for switching hide mode on or off, with the new minutes or an error reported back.
 */
package com.lordavo.rccsec.module.mycar.model;

public interface HideModeModel {
    interface HideModeCallback {
        void onHideModeChanged(int minutes);

        void onHideError();
    }

    void setHideMode(boolean isOn, int time);
}
