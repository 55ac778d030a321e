/*
 * Lets the user switch a repair mode on or off with one toggle, after the SEND_SMS permission is
 * obtained. On start, the presenter is asked for the current mode for userName and answers through
 * setSwitchState. When the user flips the toggle, the new state is saved in repairOn and the
 * permission dispatcher checks or requests SEND_SMS. sendRepairCommand then hands repairOn and
 * userGrade to the presenter. Lifecycle hooks also call the presenter: resetMode on resume, and
 * loadMode on pause and on destroy.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.Manifest;
import android.support.annotation.NonNull;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.mycar.presenter.MaintenanceModePresenter;
import com.lordavo.rccsec.module.mycar.view.ToggleView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@ActivityFragmentInject(contentViewId = R.layout.activity_maintenance_mode, toolbarTitle = R.string.repair_mode)
@RuntimePermissions
public class MaintenanceModeActivity extends BaseActivity<ToggleView, MaintenanceModePresenter> implements ToggleView {

    @BindView(R.id.repair_btn)
    ToggleButton repairBtn;

    /**
     * Carries the requested state from the toggle listener to sendRepairCommand. That method takes
     * no arguments and may run later, after the permission dialog.
     */
    private boolean repairOn;

    @Override
    protected void initData() {
        repairBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // setChecked from setSwitchState also fires this listener. The pressed check makes
                // such programmatic changes return early, so restoring the state never sends a
                // command.
                if (!repairBtn.isPressed()) {
                    return;
                }
                repairOn = isChecked;
                // Runs sendRepairCommand at once if SEND_SMS is granted; otherwise it goes through
                // the rationale or request path below.
                MaintenanceModePermissionsDispatcher.sendRepairCommandWithPermissionCheck(MaintenanceModeActivity.this);
            }
        });
    }

    @Override
    protected void initView() {
        // Done in initView so the toggle shows the stored mode when the screen opens.
        presenter.checkMode(userName);
    }

    @Override
    protected MaintenanceModePresenter createPresenter() {
        return new MaintenanceModePresenter(this);
    }

    @Override
    public void setSwitchState(Boolean state) {
        // The Boolean is unboxed here, so the presenter must not pass null.
        repairBtn.setChecked(state);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissDialog() {
        // Only shows an "Operation failed..." toast.
        Toast.makeText(this, "操作失败...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call sendRepairCommand on a grant, or the
        // denial handlers otherwise.
        MaintenanceModePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.SEND_SMS)
    void onSmsShowRationale(PermissionRequest request) {
        // Explains why SMS is needed and lets the user go on or cancel through the
        // PermissionRequest.
        showPermissionRationale(R.string.permission_warn, request);
    }

    @OnPermissionDenied(Manifest.permission.SEND_SMS)
    void onSmsPermissionDenied() {
        // Only a message is shown; the toggle keeps the position the user gave it.
        showMessage(getString(R.string.can_not_open_mode_by_permission_denied));
    }

    @OnNeverAskAgain(Manifest.permission.SEND_SMS)
    void onSmsNeverAskAgain() {
        // Shown when the user has blocked the request for good; the SMS permission name is passed
        // to the dialog.
        showPermissionDeniedDialog(getString(R.string.sms));
    }

    @NeedsPermission(Manifest.permission.SEND_SMS)
    void sendRepairCommand() {
        // Reached only once SEND_SMS is granted.
        presenter.saveMode(repairOn, userGrade);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity is still alive.
        presenter.loadMode();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenter.loadMode();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Called before super.onResume, so the reset comes before the base class resumes.
        presenter.resetMode();
        super.onResume();
    }
}
