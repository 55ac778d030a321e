/*
 * Lets the user turn a car's electric fence on or off with a checkbox and pick its radius. A click
 * reaches onClick after the checkbox has already flipped. Turning the fence on opens a radius
 * dialog and then a confirmation prompt; turning it off goes straight to the prompt; cancelling
 * either one flips the box back. onConfirm sends the request to the presenter, whose callbacks
 * show a toast or, through showSwitchStatus, store and show the state. The chosen radius index and
 * the switch state are kept per user in a separate preferences file that initData opens.
 */
package com.lordavo.rccsec.module.mycar.ui;

import app.util.Logger;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.module.mycar.presenter.FencePresenter;
import com.lordavo.rccsec.module.mycar.view.FenceView;

@ActivityFragmentInject(contentViewId = R.layout.fragment_car_hide, toolbarTitle = R.string.electric_fence)
public class ElectricFenceFragment extends BaseFragment<FenceView, FencePresenter> implements FenceView, View.OnClickListener {
    private static final String TAG = ElectricFenceFragment.class.getSimpleName();

    @BindView(R.id.common_switch)
    CheckBox cbFenceSwitch;
    @BindView(R.id.warn_text)
    TextView tvWarnStr;

    /**
     * Radius values from the fence_radius resource; selectedRadiusIndex picks one when the fence
     * is set.
     */
    private int[] radiusValues;
    /**
     * Indexes both fence_radius_str and radiusValues, so the two arrays must keep the same order
     * and length.
     */
    private int selectedRadiusIndex;
    private boolean isVisitor;

    /**
     * Used to undo the flip that a click already made, putting the box back where it was.
     */
    private void toggleSwitch() {
        cbFenceSwitch.setChecked(!cbFenceSwitch.isChecked());
    }

    private void showRadiusDialog() {
        String[] values = getActivity().getResources().getStringArray(R.array.fence_radius_str);
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.choose_fence_radius))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    toggleSwitch();
                }
            }).

                setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    showPromptDialog(null, getString(R.string.sure_set_electric_fence));
                }
            }).

                setSingleChoiceItems(values, selectedRadiusIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    // The choice is stored at once, so it is kept even if the user then cancels
                    // the dialog.
                    selectedRadiusIndex = which;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("radius"+userName, selectedRadiusIndex);
                    editor.apply();
                }
            }).
                setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    // Back or a touch outside undoes the check as Cancel does.
                    toggleSwitch();
                }
            }).
            create().

            show();
    }

    @Override
    public void showFenceFailed() {
        Toast.makeText(getActivity(), getString(R.string.set_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSwitchStatus(boolean isChecked) {
        Logger.log(TAG, "showSwitchStatus ....isChecked = " + isChecked);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under a per-user key in the fence_radius file, so initData can restore this state
        // next time.
        editor.putBoolean("radius_status"+userName, isChecked);
        editor.apply();
        cbFenceSwitch.setChecked(isChecked);
    }

    @Override
    public void showFenceSucceeded() {
        Toast.makeText(getActivity(), getString(R.string.set_success), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected FencePresenter createPresenter() {
        return new FencePresenter();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Cancelling the prompt reverts the box, so it again matches the fence state.
        toggleSwitch();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (cbFenceSwitch.isChecked()) {
            // For example, with the default index 3 this sends the fourth entry of the
            // fence_radius array.
            presenter.setFence(radiusValues[selectedRadiusIndex]);
        } else {
            presenter.cancelFence();
        }
    }

    @Override
    public void onClick(View v) {
        // visitors and users of grade 6 may not change the fence
        if (isVisitor || userGrade == 6) {
            showMessage(getString(R.string.visitor_no_permission));
            toggleSwitch();
            return;
        }
        // isChecked already holds the new state here, since the checkbox toggles before its click
        // listener runs.
        if (cbFenceSwitch.isChecked()) {
            showRadiusDialog();
        } else {
            showPromptDialog(null, getString(R.string.sure_cancel_electric_fence));
        }
    }

    @Override
    protected void initViews() {
        cbFenceSwitch.setOnClickListener(this);
        presenter.queryFenceStatus();
    }

    @Override
    protected void initData() {
        tvWarnStr.setText(getString(R.string.electric_fence_warn_text));
        // Read before preferences is replaced below, so the visitor flag comes from the base
        // class's file.
        isVisitor = preferences.getBoolean("is_visitor", false);
        // from here on the fence settings are kept in their own preferences file
        preferences = getActivity().getSharedPreferences("fence_radius", 0);
        // The keys end with userName, so each user keeps their own radius and status; index 3 is
        // the default.
        selectedRadiusIndex = preferences.getInt("radius"+userName, 3);
        boolean isChecked = preferences.getBoolean("radius_status"+userName, false);
        cbFenceSwitch.setChecked(isChecked);
        radiusValues = getActivity().getResources().getIntArray(R.array.fence_radius);
    }
}
