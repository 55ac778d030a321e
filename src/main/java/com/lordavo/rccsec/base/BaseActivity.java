/*
 * Base screen that pairs each activity with a presenter and supplies shared login data, dialogs,
 * navigation checks and keyboard handling. onCreate reads the layout and toolbar title from the
 * subclass's ActivityFragmentInject annotation, binds views, registers the activity with
 * ActivityStack and attaches the presenter. It then loads saved login, user and device data from
 * the "login_state" preferences before calling initView. initData runs on the first onResume only.
 * Navigation passes through navigateTo, which checks device and user rules, then launchActivity,
 * which may show a recharge dialog instead of starting the screen.
 */
package com.lordavo.rccsec.base;

import app.util.LayoutUtils;
import app.common.base.util.event.EventBusUtils;
import app.common.base.util.event.EventMessage;

import app.json.core.GsonHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.ActivityStack;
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
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * V is the view type handed to the presenter; onCreate casts this to V unchecked, so each subclass
 * must also implement V. The class is also the listener for the shared promptDialog, whose buttons
 * land in onConfirm and onCancel below.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends AppCompatActivity
        implements BaseView, CommonPromptsDialog.PromptsListener {
    /**
     * Both ids are copied from the ActivityFragmentInject annotation in onCreate before the layout
     * is set.
     */
    protected int contentViewId;
    protected int toolbarTitleId;
    private Unbinder unbinder;
    /**
     * May be null when createPresenter returns null; onCreate and onDestroy both check for that
     * before use.
     */
    protected T presenter;
    /**
     * Created lazily, and hideLoading sets it back to null, so the next showLoading builds a fresh
     * dialog.
     */
    protected LoadingDialog loadingDialog;
    protected CommonPromptsDialog promptDialog;
    protected Toolbar toolbar;

    // saved login state
    protected SharedPreferences preferences;
    /**
     * Filled by loadLoginState; a missing preference key leaves strings as "" and ints as 0.
     */
    protected String userName;
    protected String userPassword;
    /**
     * A grade of 4 blocks SafeGuardActivity in checkFeatureAvailable.
     */
    protected int userGrade;
    /**
     * First read from the "device_type" preference, then overwritten by loadDeviceInfo when the
     * stored device JSON parses to a bean.
     */
    protected int deviceType;
    protected int tireCount;  // 0不支持胎压匹配
    protected String loginSimNumber;
    protected String telService;
    protected String expireDate;

    // device info
    protected String deviceSimNumber;
    /**
     * Filled by loadDeviceInfo only when the stored JSON parses; otherwise they keep null or 0.
     */
    protected String deviceSerialNumber;
    protected String telHelp;
    protected int deviceId;
    /**
     * checkFeatureAvailable allows RealTimeCarStatusActivity only when this equals 1.
     */
    protected int deviceModel;
    /**
     * A null value counts as unsupported for both the maintenance and digit key checks.
     */
    protected UserInfoRsp.DeviceBean.FeatureBean deviceFeature;

    protected String userPhone;
    protected boolean hasSecurityPassword;

    /**
     * Kept across calls, so the title and text given on its first creation stay for later calls.
     */
    protected CommonPromptsDialog rechargeDialog;

    protected boolean firstResume = true; // 控制activity再返回告诉时，initData方法只执行一次

    /**
     * 填充content_layout，调用的该方法的activity必须要连接或者继承 ActivityFragmentInject注解
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The annotation check runs before setContentView, so a subclass without the annotation
        // fails at creation, before any layout exists.
        super.onCreate(savedInstanceState);
        if (!getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
            throw new RuntimeException("Class must add annotation of ActivityFragmentInitParams.class");
        }
        ActivityFragmentInject annotation = getClass().getAnnotation(ActivityFragmentInject.class);
        contentViewId = annotation.contentViewId();
        toolbarTitleId = annotation.toolbarTitle();

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(contentViewId);
        unbinder = ButterKnife.bind(this);
        // Paired with ActivityStack.remove in onDestroy.
        ActivityStack.push(this);
        presenter = createPresenter();
        // Layouts without a view of id toolbar skip status bar styling, the back arrow and the
        // title.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            LayoutUtils.setTranslucentStatus(this);
            LayoutUtils.adjustToolbar(this, toolbar);

            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            // 设置toolbar中心标题
            setToolbarTitle(getString(toolbarTitleId));
        }

        if (presenter != null) {
            presenter.attachView((V) this);
        }

        // loadLoginState assigns preferences, which loadDeviceInfo reads next, so this order is
        // required; both finish before initView so subclasses can use the fields there.
        loadLoginState();
        loadDeviceInfo();
        initView();
    }

    /**
     * Parses the "device_info" and "store_info" preference strings with GsonHelper; fields change
     * only when the parsed bean is non-null.
     */
    private void loadDeviceInfo() {
        GsonHelper gsonHelper = new GsonHelper();
        UserInfoRsp.DeviceBean deviceBean =
                gsonHelper.fromJson(preferences.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (null != deviceBean) {
            deviceId = deviceBean.getId();
            deviceSimNumber = deviceBean.getSimNumber();
            deviceSerialNumber = deviceBean.getSerialNumber();
            deviceType = deviceBean.getDeviceType();
            deviceModel = deviceBean.getDeviceModel();
            deviceFeature = deviceBean.getFeature();
        }
        UserInfoRsp.StoreBean storeBean = gsonHelper.fromJson(preferences.getString("store_info", ""), UserInfoRsp.StoreBean.class);
        if (null != storeBean) {
            telHelp = storeBean.getTelHelp();
        }
    }

    /**
     * Used as the toolbar navigation listener, so the back arrow behaves like the system back key.
     */
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * 需要在该方法中对控件进行填充，注解和控件映射在该方法之前，不能在该方法进行绑定控件
     */
    protected abstract void initView();

    /**
     * 可以进行数据的初始化，注意记得刷新页面
     */
    protected abstract void initData();

    /**
     * 构建Presenter
     *
     * @return presenter
     */
    protected abstract T createPresenter();

    /**
     * 展示操作提示
     *
     * @param message String
     */
    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /* 需要实现EventBus通信才复写该方法 */
    protected boolean needsEventBus() {
        // Subclasses return true to be registered in onStart and unregistered in onStop.
        return false;
    }

    /**
     * Delivered on the main thread and forwarded to the overridable hook below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Object> event) {
        handleEventBusMessage(event);
    }

    /**
     * Being sticky, this also receives the last sticky event posted before registration, as soon
     * as registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(EventMessage<Object> event) {
        handleStickyEventBusMessage(event);
    }

    /**
     * Empty defaults; subclasses override only the hooks they need.
     */
    public void handleEventBusMessage(EventMessage<Object> event) {}

    public void handleStickyEventBusMessage(EventMessage<Object> event) {}

    /**
     * 打开App系统设置界面
     */
    protected void openAppSettings() {
        // Opens this package's application details page in system settings; the NEW_TASK flag
        // starts it in its own task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 显示询问对话框
     *
     * @param promptTitle   标题
     * @param promptContent 内容
     */
    public void showPromptDialog(String promptTitle, String promptContent) {
        // Any earlier prompt is dismissed first, so only one promptDialog is open at a time, with
        // this activity as its listener.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
        promptDialog = new CommonPromptsDialog(this, promptTitle, promptContent);
        promptDialog.setListener(this);
        promptDialog.show();
    }

    /**
     * 退出询问框
     */
    public void dismissPromptDialog() {
        // Clearing the reference lets onDestroy call this safely even when no prompt exists.
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    /**
     * 拒绝前往设置界面后的回调
     */
    public void onPermissionDenied() {
    }

    /**
     * 显示等待对话框
     */
    @Override
    public void showLoading() {
        // Reuses the existing dialog when one is present.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 显示带有文字的等待对话框
     *
     * @param message dialog msg
     */
    public void showLoadingWithMessage(String message) {
        // Sets the text on the shared dialog, creating it if needed; showing it is left to
        // showLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
    }

    /**
     * 取消等待对话框
     */
    @Override
    public void hideLoading() {
        // Nulling the field pairs with the lazy creation in showLoading and
        // showLoadingWithMessage.
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog = null;
        }
    }

    /**
     * 设置toolbar文字
     *
     * @param text toolbar上的文字
     */
    protected void setToolbarTitle(String text) {
        // Requires a non-null toolbar containing a TextView with id toolbar_title; onCreate calls
        // it only when the toolbar was found.
        final TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(text);
    }

    /**
     * 申请授权，被拒绝提示引导到到设置界面
     */
    protected void showPermissionDeniedDialog(String permissionName) {
        // Non-cancelable, so the user must pick a button: OK opens the app settings, Cancel shows
        // a toast and calls the onPermissionDenied hook. permissionName is inserted into the
        // default_warn_text format string.
        new AlertDialog.Builder(this)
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
                .setMessage(String.format(getString(R.string.default_warn_text), permissionName))
                .show();
    }

    /**
     * Rationale dialog for a PermissionsDispatcher request; because it cannot be cancelled, one of
     * the buttons always resolves the request through proceed or cancel.
     */
    protected void showPermissionRationale(int contentId, PermissionRequest request) {
        new AlertDialog.Builder(BaseActivity.this)
                .setPositiveButton(R.string.default_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.default_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.attention)
                .setMessage(contentId)
                .show();
    }

    /**
     * 显示服务未支持的提示框
     *
     * @param promptTitle   标题
     * @param promptContent 内容
     */
    public void showServiceRechargeDialog(String promptTitle, String promptContent) {
        // Arguments are used only when the dialog is first created; a later call with other text
        // still shows the first text.
        if (this.rechargeDialog == null) {
            this.rechargeDialog = new CommonPromptsDialog(this, promptTitle, promptContent);
        }
        // The isShowing guard stops a second tap from resetting the listener or showing the dialog
        // twice.
        if (!this.rechargeDialog.isShowing()) {
            this.rechargeDialog.setCanceledOnTouchOutside(false);
            this.rechargeDialog.setCancelable(false);
            this.rechargeDialog.setListener(new CommonPromptsDialog.PromptsListener() {
                @Override
                public void onConfirm() {
                    // navigateTo also runs checkFeatureAvailable for the service center screen
                    // before launching it.
                    navigateTo(ServiceCenterActivity.class);
                    rechargeDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    rechargeDialog.dismiss();
                }
            });
            this.rechargeDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // firstResume is never set back to true, so returning to this instance does not call
        // initData again; a recreated activity starts with true.
        if (firstResume) {
            firstResume = false;
            initData();
        }
        // Umeng analytics needs onResume and onPause called in pairs, once per visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means subscribed events arrive only
        // while the activity is started.
        if (needsEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the presenter view, the ButterKnife bindings, open
        // dialogs and the ActivityStack entry.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        hideLoading();
        dismissPromptDialog();
        ActivityStack.remove(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (needsEventBus()) {
            EventBusUtils.unregister(this);
        }
    }

    /**
     * When the "needServiceRecharge" preference is true and the target's simple class name is one
     * of the six listed, the recharge dialog appears instead of the screen. Example:
     * SafeGuardActivity with the flag true shows the dialog and starts nothing; with the flag
     * false it starts normally. Matching is by simple name only.
     */
    protected void launchActivity(Class<?> activityClass, Bundle bundle) {
        Log.d("jdoe", "------" + activityClass.getSimpleName() + "----------------" + preferences.getBoolean(
                "needServiceRecharge", false));
        boolean needDialog = false;
        if (preferences.getBoolean("needServiceRecharge", false)) {
            String name = activityClass.getSimpleName();
            switch (name) {
                case "SafeGuardActivity":
                case "DriveReviewActivity":
                case "AlarmMessageActivity":
                case "DrivingBehaviorActivity":
                    needDialog = true;
                    break;
                case "ReplayTrackActivity":
                case "DVRActivity":
                    needDialog = true;
                    break;
            }
            if (needDialog) {
                showServiceRechargeDialog(getResources().getString(R.string.service_type_1),
                        getString(R.string.service_recharge_msg));
            }
        }

        // bundle is optional; when null, the intent carries no extras.
        if (!needDialog) {
            Intent intent = new Intent();
            intent.setClass(this, activityClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    /**
     * Unlike launchActivity, this path runs neither the recharge check nor checkFeatureAvailable.
     */
    protected void launchActivityForResult(Class<?> activityClass, Bundle bundle,
                                           int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 校验当前设备是否支持打开该页面
     */
    private boolean checkFeatureAvailable(Class<?> activityClass) {

        // The rules form one else-if chain, so only the first matching branch applies. Example:
        // deviceType 1 and userGrade 4 opening SafeGuardActivity gets must_bind_device, and the
        // grade branch is never reached. With deviceType 1, MaintenanceModeActivity returns true,
        // since the feature flags are checked only in the final else. The real-time status rule is
        // tested first, whatever the device type.
        if (activityClass == RealTimeCarStatusActivity.class) {
            if (deviceModel != 1) {
                showPromptDialog(null, getString(R.string.device_not_support));
                // promptDialog is non-null here because showPromptDialog has just created it.
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (deviceType == 1) {
            if (activityClass == MyLoveCarActivity.class || activityClass == SafeGuardActivity.class ||
                    activityClass == DrivingBehaviorActivity.class || activityClass == AlarmMessageActivity.class ||
                    activityClass == TirePressureMatchActivity.class) {
                showPromptDialog(null, getString(R.string.must_bind_device));
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (userGrade == 4) {
            // Because this branch is taken for any grade 4 user, such a user never reaches the
            // tire pressure or feature flag checks below.
            if (activityClass == SafeGuardActivity.class) {
                showPromptDialog(null, getString(R.string.device_not_support));
                promptDialog.hideCancelButton();
                return false;
            }
        } else if (activityClass == TirePressureMatchActivity.class) {
            // Tire pressure matching needs deviceType 3 and a nonzero tireCount; for example
            // deviceType 3 with tireCount 0 is refused.
            if (deviceType != 3 || tireCount == 0) {
                showPromptDialog(null, getString(R.string.device_not_support));
                promptDialog.hideCancelButton();
                return false;
            }
        } else {
            if (activityClass == MaintenanceModeActivity.class) {
                if (null == deviceFeature || !deviceFeature.isMaintainConfig()) {
                    showPromptDialog(null, getString(R.string.device_not_support));
                    promptDialog.hideCancelButton();
                    return false;
                }
            }
            if (activityClass == DigitKeyMainActivity.class) {
                if (null == deviceFeature || !deviceFeature.isCloudKey()) {
                    showPromptDialog(null, getString(R.string.device_not_support));
                    promptDialog.hideCancelButton();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The feature check runs first, and only then the recharge check inside launchActivity.
     */
    protected void navigateTo(Class<?> activityClass) {
        if (checkFeatureAvailable(activityClass)) {
            launchActivity(activityClass, null);
        }
    }

    @Override
    public void onCancel() {
        // Both prompt buttons only close the shared prompt dialog.
        promptDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        promptDialog.dismiss();
    }

    private void loadLoginState() {
        // MODE_PRIVATE preferences named "login_state"; the same object is kept in preferences for
        // launchActivity and the JSON loaders.
        preferences = getSharedPreferences("login_state", MODE_PRIVATE);
        userName = preferences.getString("user_name", "");
        userPassword = preferences.getString("user_pwd", "");
        userGrade = preferences.getInt("user_grade", 0);
        deviceType = preferences.getInt("device_type", 0);
        tireCount = preferences.getInt("user_tires", 0);
        loginSimNumber = preferences.getString("sim_num", "");
        telService = preferences.getString("tel_service", "");
        expireDate = preferences.getString("expire_data", "");

        loadUserInfo();
    }

    /**
     * Reads phone and security password state from the "user_info" JSON; both stay at their
     * defaults when parsing yields null.
     */
    private void loadUserInfo() {
        UserInfoRsp.UserBean user = new GsonHelper().fromJson(preferences.getString("user_info", ""), UserInfoRsp.UserBean.class);
        if (null != user) {
            userPhone = user.getPhone();
            hasSecurityPassword = user.isHasSecurityPwd();
        }
    }

    private void hideKeyboard(IBinder token) {
        // A null token is ignored, so nothing is hidden when the view has no window.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle; a null or non-EditText view gives false. Edges count as outside because the tests
     * are strict. Example: an EditText at (100, 200) sized 300 by 50 keeps the keyboard for 100 <
     * x < 400 and 200 < y < 250.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutside = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isOutside = false;
            } else {
                isOutside = true;
            }
        }
        return isOutside;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap hides the keyboard once rather than on every
        // move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // v is non-null here, because isTouchOutsideEditText returns true only for a
                // non-null EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so the touched view still gets it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }
}
