/*
 * Model for the car-service screen that sends two requests through the inherited apiManager and is
 * the callback for both. Each request carries a tag map with a "key" entry, and onSuccess branches
 * on that key. A store-info reply goes to the CarServiceListener, while a subscribe-list reply
 * decides which booking screen to start. The context passed in is used for toasts, starting
 * activities and permission checks. The dialog field is shared by the two nested click listeners,
 * which only dismiss it. Nothing in this class assigns it, so it must be set before either
 * listener fires.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.module.steward.presenter.CarServiceListener;
import com.lordavo.rccsec.module.steward.ui.Subscribe4SActivity;
import com.lordavo.rccsec.module.steward.ui.SubscribeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车务管家主界面的Model层
 *
 */
public class CarServiceModelImpl extends BaseComponent implements ISubscribeModel,ApiCallback {
    private CarServiceListener view;
    Context context;
    /**
     * Both nested listeners call dismiss on this without a null check, so it must hold the shown
     * dialog by the time a button is clicked.
     */
    Dialog dialog;
    public CarServiceModelImpl(Context context, CarServiceListener carServiceListener) {
        this.context = context;
        view = carServiceListener;
    }

    /**
     * 打开预约界面
     */
    @Override
    public void openSubscribe() {
        Map<String, String> tag = new HashMap<>();
        // onSuccess compares this exact string to tell this reply from the store-info reply, so
        // the two must stay identical.
        tag.put("key", "activity_subscribe");
        // The screen to open depends on the subscribe state returned, handled in onSuccess.
        apiManager.getSubscribeList(tag,this);
    }
    /**
     * 加载4S店信息
     */
    @Override
    public void loadStoreInfo() {
        Map<String, String> tag = new HashMap<>();
        // Must match the "storeInfo" literal checked in onSuccess.
        tag.put("key", "storeInfo");
        apiManager.getStoreInfo(tag,this);
    }

    @Override
    public void onSuccess(Map<String, String> tag, Object response) {
        // The two key checks are independent ifs, so a tag that matches neither key is ignored.
        if ("storeInfo".equals(tag.get("key"))) {
            // A null response means the user has not joined any 4S store, so only a toast is
            // shown.
            if (response != null) {
               
                view.onCarServiceLoaded((CarServiceStore) response);
            } else {
                Toast.makeText(context, "你还未加入任何一个4S店旗下!", Toast.LENGTH_SHORT).show();
            }
        }
        if ("activity_subscribe".equals(tag.get("key"))) {
           
            // A null or empty list opens SubscribeActivity; any entries open Subscribe4SActivity.
            ArrayList subCreateOrderResultArray = (ArrayList) response;

            if (subCreateOrderResultArray == null || subCreateOrderResultArray.size() == 0) {
                Intent intent = new Intent(context, SubscribeActivity.class);
                // context should be an Activity; starting an activity from another context without
                // FLAG_ACTIVITY_NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, Subscribe4SActivity.class);
                // Uses the same flag as the empty-list case. If the target activity is already in
                // the task, the activities above it are cleared instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure(Map<String, String> tag, ApiException exception) {
        // Failures of both requests are reported the same way.
        view.onCarServiceFailed();
    }

    /**
     * Call button of the store's phone dialog: closes the dialog and dials at once when CALL_PHONE
     * is held.
     */
    class CallClickListener implements View.OnClickListener {
        /**
         * Whoever builds the listener sets this; it is appended to "tel:" as is.
         */
        String phoneNumber;

        public void onClick(View paramView) {
            dialog.dismiss();
            // ACTION_CALL dials at once without the dialer's confirmation, which is why CALL_PHONE
            // must be checked first.
            Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phoneNumber));
            // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the dialog is still
            // closed but nothing is dialled.
            if (ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") != 0) {
                // CALL_PHONE permission not granted
            } else {

                context.startActivity(localIntent);
            }
        }
    }

    /**
     * Cancel button of the store's phone dialog.
     */
    class CancelClickListener implements View.OnClickListener {
        public void onClick(View paramView) {
            // Writes to the RCC_DEBUG tag before closing the same shared dialog the call button
            // closes.
            Log.i("RCC_DEBUG", "cancel button");
            dialog.dismiss();
        }
    }
}
