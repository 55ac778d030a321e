/*
 * Wraps a Dialog that offers two payment methods in a radio group and, on confirm, reports the
 * choice as an int code to a PayWayListener. The group's checked-change listener maps the radio
 * ids to selectedPayWay, and cancel only dismisses.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.lordavo.rccsec.R;

/**
 * 类描述:选择支付方式对话框<br>
 */
public class PayWayDialog {
    private Dialog dialog;

    private Button confirmButton;
    private Button cancelButton;
    private RadioGroup payWayGroup;
    // 0: 微信, 1: 支付宝
    private int selectedPayWay;

    private PayWayListener listener;

    public PayWayDialog(Context context, PayWayListener listener) {
        dialog = new Dialog(context, R.style.common_loading_dialog);
        View view = View.inflate(context, R.layout.dialog_pay_way, null);
        dialog.setContentView(view);

        confirmButton = (Button) view.findViewById(R.id.prompts_confirm_bt);
        cancelButton = (Button) view.findViewById(R.id.prompts_cancel_bt);
        payWayGroup = (RadioGroup) view.findViewById(R.id.pay_way);
        // Starts at 1 regardless of which radio button the layout checks, and changes only when
        // the checked radio changes.
        selectedPayWay = 1;
        this.listener = listener;
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the current code; with a null listener the dialog
                // simply closes.
                dialog.dismiss();
                if (listener != null) {
                    listener.onPayWaySelected(selectedPayWay);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        payWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // zhifubao maps to 1 and weixin to 0; any other id leaves the code unchanged.
                switch (checkedId) {
                    case R.id.zhifubao:
                        selectedPayWay = 1;
                        break;
                    case R.id.weixin:
                        selectedPayWay = 0;
                        break;
                }
            }
        });
    }

    /**
     * Nothing is shown until this is called.
     */
    public void show() {
        dialog.show();
    }

    public interface PayWayListener {
        void onPayWaySelected(int payWay);
    }
}
