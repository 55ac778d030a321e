/*
 * Binds the activity's annotated view fields and click targets from a given root view, and
 * releases them again. The constructor looks up each required view by id, casts it to the field's
 * type, and assigns it directly into the activity's package-visible fields. Four tile views get a
 * DebouncingOnClickListener that forwards to the activity's onViewClicked. Those views are kept
 * here so that unbind can detach their listeners after nulling every bound field. unbind succeeds
 * once per binding.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.RoundPercentView;

public class DrivingBehaviorNewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    private DrivingBehaviorNewActivity target;

    /**
     * Held only so unbind can remove the listener set on this view.
     */
    private View speedUpView;
    private View speedDownView;
    private View sharpTurnView;
    private View overSpeedView;

    @UiThread
    public DrivingBehaviorNewActivity_ViewBinding(final DrivingBehaviorNewActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, findRequiredViewAsType throws, with
        // the quoted field name in its message.
        target.topRg = Utils.findRequiredViewAsType(source, R.id.topRg, "field 'topRg'", RadioGroup.class);
        target.rbDayReport = Utils.findRequiredViewAsType(source, R.id.rb_day_report, "field 'rbDayReport'", RadioButton.class);
        target.rbMonthReport = Utils.findRequiredViewAsType(source, R.id.rb_month_report, "field 'rbMonthReport'", RadioButton.class);
        target.behaviorDate = Utils.findRequiredViewAsType(source, R.id.behavior_date, "field 'behaviorDate'", TextView.class);
        target.preBtn = Utils.findRequiredViewAsType(source, R.id.pre_date, "field 'preBtn'", ImageButton.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_date, "field 'nextBtn'", ImageButton.class);
        target.behaviorGrade = Utils.findRequiredViewAsType(source, R.id.behavior_grade, "field 'behaviorGrade'", RoundPercentView.class);
        target.speedUpNumber = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'speedUpNumber'", TextView.class);
        target.speedDownNumber = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'speedDownNumber'", TextView.class);
        target.sharpTurnNumber = Utils.findRequiredViewAsType(source, R.id.sharp_turn, "field 'sharpTurnNumber'", TextView.class);
        target.overSpeedNumber = Utils.findRequiredViewAsType(source, R.id.over_speed, "field 'overSpeedNumber'", TextView.class);
        target.totalMileage = Utils.findRequiredViewAsType(source, R.id.total_mileage, "field 'totalMileage'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
        target.overSpeedTime = Utils.findRequiredViewAsType(source, R.id.over_speed_time, "field 'overSpeedTime'", TextView.class);
        target.maxSpeed = Utils.findRequiredViewAsType(source, R.id.max_speed, "field 'maxSpeed'", TextView.class);
        target.averageSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed, "field 'averageSpeed'", TextView.class);
        target.overSpeedMileage = Utils.findRequiredViewAsType(source, R.id.over_speed_distance, "field 'overSpeedMileage'", TextView.class);
        // Click views are found without a cast. The description names the method they trigger and
        // is used in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.speed_up_view, "method 'onViewClicked'");
        speedUpView = view;
        // The debouncing wrapper drops further clicks until the first one has been handled. It
        // then hands the clicked view to the shared onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.speed_down_view, "method 'onViewClicked'");
        speedDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This tile is wired to the same method as the others, so its handling depends entirely on
        // the cases in onViewClicked.
        view = Utils.findRequiredView(source, R.id.sharp_turn_view, "method 'onViewClicked'");
        sharpTurnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.over_speed_view, "method 'onViewClicked'");
        overSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrivingBehaviorNewActivity target = this.target;
        // A second unbind finds target null and throws instead of nulling the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.topRg = null;
        target.rbDayReport = null;
        target.rbMonthReport = null;
        target.behaviorDate = null;
        target.preBtn = null;
        target.nextBtn = null;
        target.behaviorGrade = null;
        target.speedUpNumber = null;
        target.speedDownNumber = null;
        target.sharpTurnNumber = null;
        target.overSpeedNumber = null;
        target.totalMileage = null;
        target.totalTime = null;
        target.overSpeedTime = null;
        target.maxSpeed = null;
        target.averageSpeed = null;
        target.overSpeedMileage = null;

        // Removing each listener drops the anonymous class's hold on the captured activity before
        // the view reference itself is released.
        speedUpView.setOnClickListener(null);
        speedUpView = null;
        speedDownView.setOnClickListener(null);
        speedDownView = null;
        sharpTurnView.setOnClickListener(null);
        sharpTurnView = null;
        overSpeedView.setOnClickListener(null);
        overSpeedView = null;
    }
}
