/*
 * Drives a hide-mode switch with a confirmation step and saves its state per user. The checkbox
 * flips itself on click. onClick then either refuses and flips it back, or opens a prompt and
 * records the chosen state. Confirming sends that state and the saved id to HideModePresenter.
 * Cancelling, or onCountdownEnd, flips the switch back. The presenter's setCountdown stores the
 * current state and the id in the car_hide_state preferences, under keys made from the user name.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.module.mycar.presenter.HideModePresenter;
import com.lordavo.rccsec.module.mycar.view.CountdownView;

@ActivityFragmentInject(contentViewId = R.layout.fragment_car_hide, toolbarTitle = R.string.car_hide)
public class CarHideFragment extends BaseFragment<CountdownView, HideModePresenter> implements CountdownView, View.OnClickListener {
    @BindView(R.id.common_switch)
    CheckBox cbHideSwitch;

    private boolean isVisitor;
    private boolean hideChecked;
    private String stateKeyPrefix = "hide_state";
    private String idKeyPrefix = "id";
    /**
     * Holds -1 when no id is stored for this user.
     */
    private int savedId;

    private void toggleSwitch() {
        cbHideSwitch.setChecked(!cbHideSwitch.isChecked());
    }

    @Override
    public void setCountdown(int id) {
        SharedPreferences.Editor editor = preferences.edit();
        // Each key has the user name appended, so each account keeps its own state and id, e.g.
        // hide_state followed by the name.
        editor.putBoolean(stateKeyPrefix + userName, cbHideSwitch.isChecked());
        editor.putInt(idKeyPrefix + userName, id);
        editor.apply();
        savedId = id;
    }

    @Override
    protected HideModePresenter createPresenter() {
        return new HideModePresenter();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        presenter.setHideMode(hideChecked, savedId);
    }

    @Override
    public void onCountdownEnd() {
        toggleSwitch();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        toggleSwitch();
    }

    @Override
    public void onClick(View v) {
        // Visitors and users of grade 6 get the refusal; because the click has already flipped the
        // checkbox, the refusal flips it back.
        if (!isVisitor && userGrade != 6) {
            showPromptDialog(null, cbHideSwitch.isChecked() ? getString(R.string.sure_set_hide_mode) : getString(R.string.sure_cancel_hide_mode));
            // Recorded while the prompt opens, so onConfirm sends the state the user actually
            // picked.
            hideChecked = cbHideSwitch.isChecked();
        } else {
            showMessage(getString(R.string.visitor_no_permission));
            toggleSwitch();
        }
    }

    @Override
    protected void initViews() {
        cbHideSwitch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // is_visitor is read from the preferences object held before the next line replaces it;
        // later reads and setCountdown's writes go to car_hide_state.
        isVisitor = preferences.getBoolean("is_visitor", false);
        preferences = getActivity().getSharedPreferences("car_hide_state", Context.MODE_PRIVATE);
        hideChecked = preferences.getBoolean(stateKeyPrefix + userName, false);
        savedId = preferences.getInt(idKeyPrefix + userName, -1);
        cbHideSwitch.setChecked(hideChecked);
    }
}
