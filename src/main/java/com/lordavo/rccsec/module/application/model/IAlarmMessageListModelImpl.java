/*
 * Loads the first alarm messages of one type and passes them to an AlarmMessageListCallback, and
 * for type "50" also shows a dialog leading to SubscribeActivity. requestAlarmMessages stores the
 * type for onSuccess to check, and disable clears active so later successful replies are dropped,
 * while onFailure still reports. The dialog is built on the stored Context, so that Context must
 * be able to host a window, such as an Activity.
 */
package com.lordavo.rccsec.module.application.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.presenter.AlarmMessageListCallback;
import com.lordavo.rccsec.module.steward.ui.SubscribeActivity;

import java.util.ArrayList;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class IAlarmMessageListModelImpl extends BaseComponent implements ApiCallback {
    private Context context;
    /**
     * Cleared by disable and read only in onSuccess; nothing sets it back to true.
     */
    private boolean active;
    private AlarmMessageListCallback view;
    private String alarmType;
    /**
     * Latest dialog created; both click handlers dismiss whatever this field holds.
     */
    private Dialog dialog;

    public IAlarmMessageListModelImpl(Context context, AlarmMessageListCallback view) {
        this.context = context;
        this.view = view;
        active = true;
    }

    /**
     * Builds an untitled dialog from dialog_subscribe_prompt with the given text; confirm opens
     * SubscribeActivity and dismisses, cancel only dismisses. The caller must call show.
     */
    private Dialog createSubscribeDialog(String content){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subscribe_prompt);
        TextView content_text = (TextView) dialog.findViewById(R.id.tishi_content);
        TextView confirmBT = (TextView) dialog.findViewById(R.id.confirm_bt);
        ImageView cancelBT = (ImageView) dialog.findViewById(R.id.cancel_bt);
        content_text.setText(content);
        confirmBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubscribeActivity.class);
                intent.putExtra("activity", "NotificationListActivity");
                // If SubscribeActivity is already in the task, the activities above it are
                // finished and it is brought forward instead of stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        cancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return  dialog;
    }

    public void disable(){
        this.active = false;
    }

    public void requestAlarmMessages(String alarmType){
        this.alarmType = alarmType;
        // The first two arguments are fixed, so every call asks for the same slice for the given
        // type.
        apiManager.getAlarmMessageList("0", "20", alarmType, null, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // Replies arriving after disable are ignored before any view call.
        if (!active){
            return;
        }
        if (o == null){
            view.onLoadFailed();
            return;
        }
        ArrayList list2 = (ArrayList) o;
        // An empty list is reported the same way as a null one, through onLoadFailed.
        if (list2.size() == 0){
            view.onLoadFailed();
            return;
        }else {
            view.showAlarmMessages(list2);
        }
        // Compares against String.valueOf(50), that is "50"; each successful load of that type
        // builds and shows a new dialog after the messages are shown.
        if (alarmType != null && alarmType.equals(String.valueOf(50))){
            createSubscribeDialog("是否进行保养预约服务？")
                    .show();
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        // Not gated by active, so failures still reach the view after disable.
        view.onLoadFailed();
    }
}
