/*
 * Wraps a Dialog inflated from the prompts layout, with title and content text and confirm and
 * cancel buttons, and forwards the user's answer to one PromptsListener. The constructor builds
 * the view, fills the title and content only when they are non-empty, then wires the buttons. Each
 * handler reads the listener field at click time, so setListener may be called before or after
 * show. Button presses do not close the dialog themselves; the caller decides when to call
 * dismiss.
 */
package com.lordavo.rccsec.widget.customview;

import app.util.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordavo.rccsec.R;

public class CommonPromptsDialog {

    private final Dialog mDialog;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    /**
     * Null until setListener is called; every handler checks for null, so presses made before a
     * listener is set are ignored.
     */
    private PromptsListener listener;

    /**
     * 构造方法
     */
    public CommonPromptsDialog(Context context, String title, String content) {
        mDialog = new Dialog(context, R.style.common_loading_dialog);
        View view = View.inflate(context, R.layout.dialog_prompts, null);
        mDialog.setContentView(view);
        titleView = (TextView) view.findViewById(R.id.prompts_title);
        contentView = (TextView) view.findViewById(R.id.prompts_content);
        confirmButton = (Button) view.findViewById(R.id.prompts_confirm_bt);
        cancelButton = (Button) view.findViewById(R.id.prompts_cancel_bt);

        // An empty or missing title or content leaves whatever text the layout already holds.
        if (StringUtils.isNotEmpty(title)) {
            setTitleText(title);
        }
        if (StringUtils.isNotEmpty(content)) {
            setContentText(content);
        }
        bindButtons();
    }

    /**
     * 绑定按钮
     */
    private void bindButtons() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
            }
        });
        // Back or a touch outside answers as the cancel button does.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onCancel();
            }
        });
    }

    /**
     * 消失
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 隐藏取消按钮
     */
    public void hideCancelButton() {
        // Only hides the button; its click handler stays bound.
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * 设注册应答监听
     */
    public void setListener(PromptsListener listener) {
        this.listener = listener;
    }

    /**
     * 可否被取消
     */
    public void setCancelable(boolean cancel) {
        // With false, the back key no longer cancels the dialog, so the cancel listener and
        // onCancel are not reached that way.
        mDialog.setCancelable(cancel);
    }

    /**
     * 设置内容
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 点击外部可否消失
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        // When enabled, a touch outside cancels the dialog, which reaches onCancel through the
        // cancel listener.
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 展示
     */
    public void show() {
        mDialog.show();
    }

    /**
     * 提示监听
     */
    public interface PromptsListener {
        /**
         * 确定
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();
    }
}
