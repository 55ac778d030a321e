/*
 * Fills CarDetectionFragment's six bound view fields, covering the two buttons, the result text,
 * the phone text, the progress bar and the error-code list, by looking up ids in the given root
 * view. unbind sets the same six fields back to null. The constructor must run before the
 * fragment's initViews and initData use these fields. unbind may be called only once.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarDetectionFragment_ViewBinding implements Unbinder {
    private CarDetectionFragment target;

    @UiThread
    public CarDetectionFragment_ViewBinding(CarDetectionFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted
        // field name appears in the error message.
        target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'tvServicePhone'", TextView.class);
        target.tvDetectionResult = Utils.findRequiredViewAsType(source, R.id.car_detection_prompt, "field 'tvDetectionResult'", TextView.class);
        target.ivCallService = Utils.findRequiredViewAsType(source, R.id.one_key_call, "field 'ivCallService'", ImageView.class);
        target.ivStartDetection = Utils.findRequiredViewAsType(source, R.id.car_detection, "field 'ivStartDetection'", ImageView.class);
        target.pbDetectionProgress = Utils.findRequiredViewAsType(source, R.id.detection_progressbar, "field 'pbDetectionProgress'", ProgressBar.class);
        target.lvErrorCode = Utils.findRequiredViewAsType(source, R.id.detection_list, "field 'lvErrorCode'", ListView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        CarDetectionFragment target = this.target;
        // A second unbind throws here, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before the fields are cleared makes the check above catch any repeat
        // call.
        this.target = null;

        // After this point, a runnable or callback that still reaches the fragment finds these
        // fields null.
        target.tvServicePhone = null;
        target.tvDetectionResult = null;
        target.ivCallService = null;
        target.ivStartDetection = null;
        target.pbDetectionProgress = null;
        target.lvErrorCode = null;
    }
}
