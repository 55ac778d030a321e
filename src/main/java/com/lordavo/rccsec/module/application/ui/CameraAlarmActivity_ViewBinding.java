/*
 * Connects the activity's map view and container layout to views found by id in the given root
 * view, and detaches them again. The constructor fills both fields and throws if either id is
 * missing or its view has the wrong type. unbind nulls both fields and may run only once per
 * binding.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lordavo.rccsec.R;

public class CameraAlarmActivity_ViewBinding implements Unbinder {
    private CameraAlarmActivity target;

    @UiThread
    public CameraAlarmActivity_ViewBinding(CameraAlarmActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.containerView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'containerView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraAlarmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.containerView = null;
    }
}
