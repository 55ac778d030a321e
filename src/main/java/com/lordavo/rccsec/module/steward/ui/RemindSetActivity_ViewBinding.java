/*
 * Binds the views of RemindSetActivity's layout to its fields and later releases them, using
 * Butter Knife's runtime helpers. The constructor looks up each view by ID under the given root,
 * checks its type and writes it straight into a field of the activity, so those fields must stay
 * non-private. unbind reverses this by nulling every field, and it may run only once per binding.
 * The views fall into four sections (mileage, maintenance date, inspection date and insurance
 * date), each with a row, an arrow image and a container, and the date sections also have wheel
 * pickers.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.datewheel.WheelView;

public class RemindSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, and that null is what marks
     * this binding as already released.
     */
    private RemindSetActivity target;

    @UiThread
    public RemindSetActivity_ViewBinding(RemindSetActivity target, View source) {
        this.target = target;

        // The text views for the computed and current figures, the editable last-maintenance
        // mileage and the interval spinner come first, but the order has no effect since each
        // lookup is independent of the others.
        target.tvNextMaintainMileage = Utils.findRequiredViewAsType(source, R.id.next_maintain_mileage, "field 'tvNextMaintainMileage'", TextView.class);
        target.tvCurMileage = Utils.findRequiredViewAsType(source, R.id.current_mileage, "field 'tvCurMileage'", TextView.class);
        target.etLastMaintainMileage = Utils.findRequiredViewAsType(source, R.id.last_maintain_mileage, "field 'etLastMaintainMileage'", EditText.class);
        target.snMileageInterval = Utils.findRequiredViewAsType(source, R.id.mileage_interval, "field 'snMileageInterval'", Spinner.class);
        target.tvNextMaintainDate = Utils.findRequiredViewAsType(source, R.id.next_maintain_date, "field 'tvNextMaintainDate'", TextView.class);
        target.tvNextInspectionDate = Utils.findRequiredViewAsType(source, R.id.next_inspection_date, "field 'tvNextInspectionDate'", TextView.class);
        target.tvNextInsuranceDate = Utils.findRequiredViewAsType(source, R.id.next_insurance_date, "field 'tvNextInsuranceDate'", TextView.class);
        // Each of the four sections gets its row layout and its arrow image as a pair, so adding a
        // section needs both IDs in the layout and both fields in the activity.
        target.llMaintainMileageItem = Utils.findRequiredViewAsType(source, R.id.maintain_mileage_item, "field 'llMaintainMileageItem'", LinearLayout.class);
        target.ivMileageArrow = Utils.findRequiredViewAsType(source, R.id.maintain_mileage_arrow, "field 'ivMileageArrow'", ImageView.class);
        target.llMaintainDateItem = Utils.findRequiredViewAsType(source, R.id.maintain_date_item, "field 'llMaintainDateItem'", LinearLayout.class);
        target.ivMaintainDateArrow = Utils.findRequiredViewAsType(source, R.id.maintain_date_arrow, "field 'ivMaintainDateArrow'", ImageView.class);
        target.llInspectionDateItem = Utils.findRequiredViewAsType(source, R.id.inspection_date_item, "field 'llInspectionDateItem'", LinearLayout.class);
        target.ivInspectionDateArrow = Utils.findRequiredViewAsType(source, R.id.inspection_date_arrow, "field 'ivInspectionDateArrow'", ImageView.class);
        target.llInsuranceDateItem = Utils.findRequiredViewAsType(source, R.id.insurance_date_item, "field 'llInsuranceDateItem'", LinearLayout.class);
        target.ivInsuranceDateArrow = Utils.findRequiredViewAsType(source, R.id.insurance_date_arrow, "field 'ivInsuranceDateArrow'", ImageView.class);
        // Each date section has a year, a month and a day wheel, and maintenance also has a
        // separate month wheel for the interval, giving ten wheels in all.
        target.wvMaintainYear = Utils.findRequiredViewAsType(source, R.id.maintain_year, "field 'wvMaintainYear'", WheelView.class);
        target.wvMaintainMonth = Utils.findRequiredViewAsType(source, R.id.maintain_month, "field 'wvMaintainMonth'", WheelView.class);
        target.wvMaintainDay = Utils.findRequiredViewAsType(source, R.id.maintain_day, "field 'wvMaintainDay'", WheelView.class);
        target.wvIntervalMonth = Utils.findRequiredViewAsType(source, R.id.interval_month, "field 'wvIntervalMonth'", WheelView.class);
        target.wvInspectionYear = Utils.findRequiredViewAsType(source, R.id.inspection_year, "field 'wvInspectionYear'", WheelView.class);
        target.wvInspectionMonth = Utils.findRequiredViewAsType(source, R.id.inspection_month, "field 'wvInspectionMonth'", WheelView.class);
        target.wvInspectionDay = Utils.findRequiredViewAsType(source, R.id.inspection_day, "field 'wvInspectionDay'", WheelView.class);
        target.wvInsuranceYear = Utils.findRequiredViewAsType(source, R.id.insurance_year, "field 'wvInsuranceYear'", WheelView.class);
        target.wvInsuranceMonth = Utils.findRequiredViewAsType(source, R.id.insurance_month, "field 'wvInsuranceMonth'", WheelView.class);
        target.wvInsuranceDay = Utils.findRequiredViewAsType(source, R.id.insurance_day, "field 'wvInsuranceDay'", WheelView.class);
        // These four containers are separate views with their own IDs, distinct from the row
        // layouts bound above.
        target.llMaintainMileage = Utils.findRequiredViewAsType(source, R.id.maintain_mileage, "field 'llMaintainMileage'", LinearLayout.class);
        target.llMaintainDate = Utils.findRequiredViewAsType(source, R.id.maintain_date, "field 'llMaintainDate'", LinearLayout.class);
        target.llInspectionDate = Utils.findRequiredViewAsType(source, R.id.inspection_date, "field 'llInspectionDate'", LinearLayout.class);
        target.llInsuranceDate = Utils.findRequiredViewAsType(source, R.id.insurance_date, "field 'llInsuranceDate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemindSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its hold on the activity right away, and the null check above then
        // catches any repeat call.
        this.target = null;

        // Nulling every bound field lets the views be collected along with the layout; any read of
        // these fields after this point gets null.
        target.tvNextMaintainMileage = null;
        target.tvCurMileage = null;
        target.etLastMaintainMileage = null;
        target.snMileageInterval = null;
        target.tvNextMaintainDate = null;
        target.tvNextInspectionDate = null;
        target.tvNextInsuranceDate = null;
        target.llMaintainMileageItem = null;
        target.ivMileageArrow = null;
        target.llMaintainDateItem = null;
        target.ivMaintainDateArrow = null;
        target.llInspectionDateItem = null;
        target.ivInspectionDateArrow = null;
        target.llInsuranceDateItem = null;
        target.ivInsuranceDateArrow = null;
        target.wvMaintainYear = null;
        target.wvMaintainMonth = null;
        target.wvMaintainDay = null;
        target.wvIntervalMonth = null;
        target.wvInspectionYear = null;
        target.wvInspectionMonth = null;
        target.wvInspectionDay = null;
        target.wvInsuranceYear = null;
        target.wvInsuranceMonth = null;
        target.wvInsuranceDay = null;
        target.llMaintainMileage = null;
        target.llMaintainDate = null;
        target.llInspectionDate = null;
        target.llInsuranceDate = null;
    }
}
