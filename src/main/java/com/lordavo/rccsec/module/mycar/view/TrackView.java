/*
 * Callbacks for a GPS track view: show the track date, draw a list of points, or clear the track.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.AutoGpsInfo;

import java.util.ArrayList;

public interface TrackView extends BaseView {
    void showTrackDate(String date);

    void drawTrack(ArrayList<AutoGpsInfo> autoGpsInfoList);

    void clearTrack();
}
