/*
 * Base fragment for the app's screens. It inflates the layout named by the class's
 * ActivityFragmentInject annotation, binds views, sets up an optional toolbar and attaches the
 * presenter. It then loads the saved login and device state before handing over to the subclass's
 * initData and initViews, so subclasses can use those values from initData onward. Navigation goes
 * through startActivityIfSupported, which first checks device capabilities, then through
 * startActivityWithBundle, which blocks some screens with a recharge dialog while the service
 * needs renewal. Prompt, recharge, loading and permission dialogs are shared helpers built on the
 * same fields.
 */
package com.lordavo.rccsec.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.util.LayoutUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.module.application.ui.AlarmMessageActivity;
import com.lordavo.rccsec.module.application.ui.DrivingBehaviorActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyMainActivity;
import com.lordavo.rccsec.module.mycar.ui.MaintenanceModeActivity;
import com.lordavo.rccsec.module.mycar.ui.MyLoveCarActivity;
import com.lordavo.rccsec.module.mycar.ui.RealTimeCarStatusActivity;
import com.lordavo.rccsec.module.mycar.ui.SafeGuardActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.module.steward.ui.TirePressureMatchActivity;
import com.lordavo.rccsec.widget.customview.CommonPromptsDialog;
import com.lordavo.rccsec.widget.customview.LoadingDialog;
import com.google.gson.Gson;

import java.util.Objects;

import permissions.dispatcher.PermissionRequest;

/**
 * V is the view type the presenter expects; the fragment must itself implement V, since
 * onCreateView casts this to V when attaching.
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment implements BaseView, CommonPromptsDialog.PromptsListener {

    /**
     * Created by createPresenter each time the view is created; it may be null, and every use here
     * checks for that.
     */
    protected T presenter;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Layout and toolbar title resource ids, copied from the class annotation in onCreateView.
     */
    protected int contentViewId;
    protected int toolbarTitleRes;
    protected Toolbar toolbar;
    /**
     * Created lazily by showLoading and dropped by hideLoading.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Holds only the most recent prompt; showPromptDialog replaces it, and onConfirm and onCancel
     * dismiss it.
     */
    protected CommonPromptsDialog promptDialog;
    /**
     * Created once and then reused, so its title and text are those from the first
     * showRechargeDialog call.
     */
    protected CommonPromptsDialog rechargeDialog;
    /**
     * Opened by loadLoginState; any method that reads it needs that call to have run first.
     */
    protected SharedPreferences preferences;

    /**
     * 用户登录状态
     */
    protected String userName;
    protected String userPwd;
    protected int userGrade;
    protected int deviceType;
    protected int userTires;
    protected String simNumber;
    protected String telService;
    protected String expireDate;

    /**
     * 绑定的设备信息
     */
    protected String deviceSimNumber;
    protected String serialNumber;
    protected int deviceId;
    protected String telHelp;
    protected int deviceModel;
    /**
     * Null until loadDeviceInfo finds stored device data; checkDeviceSupport treats null as no
     * maintenance and no cloud key support.
     */
    protected UserInfoRsp.DeviceBean.FeatureBean feature;
    protected Boolean featureEnabled;

    /**
     * May return null for a fragment that has no presenter.
     */
    protected abstract T createPresenter();

    protected abstract void initViews();

    /**
     * Called before initViews, after the login and device state are loaded.
     */
    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each concrete fragment must carry the annotation, because the layout id comes only from
        // it.
        if (!this.getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
            throw new RuntimeException("Class must add annotation of ActivityFragmentInitParams.class");
        }
        ActivityFragmentInject annotation = this.getClass().getAnnotation(ActivityFragmentInject.class);
        contentViewId = annotation.contentViewId();
        toolbarTitleRes = annotation.toolbarTitle();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(contentViewId, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Toolbar setup needs rootView, so it must follow inflation; it also needs
        // toolbarTitleRes, read just above.
        initToolbar();
        presenter = createPresenter();
        if (presenter != null) {
            // Unchecked cast: the subclass must implement V, or attachView receives the wrong
            // type.
            presenter.attachView((V) this);
        }
        // Order matters here. loadLoginState opens preferences, which loadDeviceInfo then reads,
        // and a deviceType from stored device data replaces the one from login state.
        loadLoginState();
        loadDeviceInfo();
        initData();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter stays attached until the fragment itself is destroyed, which is later
            // than onDestroyView.
            presenter.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings when the view goes away; onCreateView binds again for a new
        // view.
        unbinder.unbind();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
            // Dropping the reference means the next showLoading builds a fresh dialog.
            loadingDialog = null;
        }
    }

    /**
     * Searches only inside this fragment's inflated layout, so it returns null for ids outside it
     * and must not be called before onCreateView.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void initToolbar() {
        // The toolbar is optional; layouts without R.id.toolbar skip all of the setup below.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

            LayoutUtils.setupStatusBar(getActivity());

            LayoutUtils.setupToolbar(getActivity(), toolbar);

            toolbar.setNavigationIcon(R.drawable.back_button);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow closes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
            // A layout that has the toolbar must also hold a toolbar_title view, and the
            // annotation must name a valid title string.
            TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText(getString(toolbarTitleRes));
        }
    }

    protected void showConfirmDialog(int messageId, final PermissionRequest request) {
        // The dialog is not cancelable, so back and outside taps can't close it without the
        // request being either proceeded or cancelled.
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.default_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {//请求权限
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.default_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {//取消请求权限
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.attention)
                .setMessage(messageId)
                .show();
    }

    protected void loadDeviceInfo() {
        Gson gson = new Gson();

        // An empty or missing value makes Gson return null, which leaves the device fields at
        // their previous values.
        String deviceJson = preferences.getString("device_info", "");
        UserInfoRsp.DeviceBean device = gson.fromJson(deviceJson, UserInfoRsp.DeviceBean.class);
        if (null != device) {
            deviceId = device.getId();
            deviceSimNumber = device.getSimNumber();
            serialNumber = device.getSerialNumber();
            deviceType = device.getDeviceType();//设备类型
            deviceModel = device.getDeviceModel();
            feature = device.getFeature();
        }

        String storeJson = preferences.getString("store_info", "");
        // Only the help phone number is taken from the stored store data.
        UserInfoRsp.StoreBean store = gson.fromJson(storeJson, UserInfoRsp.StoreBean.class);
        if (null != store) {
            telHelp = store.getTelHelp();
        }
    }

    protected void loadLoginState() {
        FragmentActivity activity = getActivity();
        // Throws if the fragment is not attached, since preferences come from the activity.
        Objects.requireNonNull(activity);
        preferences = activity.getSharedPreferences("login_state", Activity.MODE_PRIVATE);
        userName = preferences.getString("user_name", "");
        userPwd = preferences.getString("user_pwd", "");
        // Numeric fields default to 0 when they were never stored.
        userGrade = preferences.getInt("user_grade", 0);
        deviceType = preferences.getInt("device_type", 0);
        userTires = preferences.getInt("user_tires", 0);
        simNumber = preferences.getString("sim_num", "");
        expireDate = preferences.getString("expire_data", "");
        telService = preferences.getString("tel_service", "");
    }

    protected void startActivityWithBundle(Class<?> clazz, Bundle bundle) {
        String TAG = clazz.getSimpleName();
        Log.d("devlog", "------" + TAG + "----------------" + preferences.getBoolean("needServiceRecharge", false));

        // Returns without starting anything when the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        boolean noRun = false;

        if (preferences.getBoolean("needServiceRecharge", false)) {//判断服务是否到期
            // Matching is by simple class name, so any class with one of these names is blocked.
            // For example, with the flag set, SafeGuardActivity shows the recharge dialog and
            // starts nothing, while MyLoveCarActivity starts normally.
            String className = clazz.getSimpleName();
            if (className.equals("DrivingBehaviorActivity") ||
                    className.equals("DriveReviewActivity") ||
                    className.equals("AlarmMessageActivity") ||
                    className.equals("ReplayTrackActivity") ||
                    className.equals("SafeGuardActivity")) {
                noRun = true;
                showRechargeDialog(getResources().getString(R.string.service_type_1),
                        getString(R.string.service_recharge_msg));
            }
        }

        if (!noRun) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), clazz);
            // A null bundle starts the activity with no extras.
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    /**
     * 显示充值窗口
     */
    public void showRechargeDialog(String promptTitle, String promptText) {
        // Built only once, so later calls with other text still show the first title and message.
        if (rechargeDialog == null) {
            rechargeDialog = new CommonPromptsDialog(getActivity(), promptTitle, promptText);
        }
        // Skips everything if the dialog is already visible, so repeated taps don't stack dialogs
        // or listeners.
        if (!rechargeDialog.isShowing()) {
            rechargeDialog.setCanceledOnTouchOutside(false);
            rechargeDialog.setCancelable(false);
            rechargeDialog.setListener(new CommonPromptsDialog.PromptsListener() {
                @Override
                public void onConfirm() {
                    // Confirm routes to the service center through the support check.
                    // ServiceCenterActivity matches no rule there or in the recharge block, so it
                    // opens.
                    startActivityIfSupported(ServiceCenterActivity.class);
                    rechargeDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    rechargeDialog.dismiss();
                }
            });
            rechargeDialog.show();
        }
    }

    protected void startActivityIfSupported(Class<?> clazz) {

        // On failure, checkDeviceSupport has already shown the reason, so nothing else is needed
        // here.
        boolean support = checkDeviceSupport(clazz);

        if (support) {
            startActivityWithBundle(clazz, null);
        }
    }

    /**
     * @return true表示支持该功能
     */
    private boolean checkDeviceSupport(Class<?> clazz) {
        // The branches form one else-if chain, so only the first matching condition is checked.
        // For example, with deviceType 1, DigitKeyMainActivity passes because the feature check
        // below is never reached. With deviceType 3, userGrade 2 and userTires 0,
        // TirePressureMatchActivity is refused.
        if (clazz == RealTimeCarStatusActivity.class) {
            // Real-time status needs deviceModel 1, whatever the other values are.
            if (deviceModel != 1) {
                showPromptDialog(null, getString(R.string.device_not_support));
                // Hiding cancel leaves only the confirm button, which onConfirm handles by
                // dismissing.
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (deviceType == 1) {//如果用户未绑定设备
            if (clazz == MyLoveCarActivity.class ||
                    clazz == SafeGuardActivity.class ||
                    clazz == DrivingBehaviorActivity.class ||
                    clazz == AlarmMessageActivity.class ||
                    clazz == TirePressureMatchActivity.class) {
                showPromptDialog(null, getString(R.string.must_bind_device));
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (userGrade == 4) {
            if (clazz == SafeGuardActivity.class) {
                showPromptDialog(null, getString(R.string.device_not_support));
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (clazz == TirePressureMatchActivity.class) {
            if (deviceType != 3 || userTires == 0) {
                showPromptDialog(null, getString(R.string.device_not_support));
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (clazz == MaintenanceModeActivity.class) {
            // A missing feature record counts as unsupported.
            if (feature == null || !feature.isMaintainConfig()) {
                showPromptDialog(null, getString(R.string.device_not_support));
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (clazz == DigitKeyMainActivity.class) {
            if (feature == null || !feature.isCloudKey()) {
                showPromptDialog(null, getString(R.string.device_not_support));
                promptDialog.hideCancelButton();
                return false;
            }
        }
        // Any class not named in the chain is allowed.
        return true;
    }

    protected void showPermissionDeniedDialog(String permission) {
        // The positive button sends the user to this app's settings page; the negative button
        // shows a toast and calls the onPermissionDenied hook.
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.default_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        openAppSettings();
                    }
                })
                .setNegativeButton(R.string.default_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        showMessage(getString(R.string.can_not_login_by_permission_denied));
                        onPermissionDenied();
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.default_title)
                .setMessage(String.format(getString(R.string.default_warn_text), permission))
                .show();
    }

    protected void openAppSettings() {
        // Opens the system app details screen for this package in a new task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), toString()));
        startActivity(intent);
    }

    /**
     * Empty hook for subclasses that must react when the user declines to open settings.
     */
    public void onPermissionDenied() {

    }

    public void showPromptDialog(String promptTitle, String promptText) {
        // Only one prompt is shown at a time: the old one is dismissed and replaced.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
        promptDialog = new CommonPromptsDialog(getActivity(), promptTitle, promptText);
        // This fragment handles both buttons through onConfirm and onCancel.
        promptDialog.setListener(this);
        promptDialog.show();
    }

    /**
     * Both buttons of the shared prompt only close it.
     */
    @Override
    public void onConfirm() {
        promptDialog.dismiss();
    }

    @Override
    public void onCancel() {
        promptDialog.dismiss();
    }
}
