/*
 * Builds a non-cancelable terms-and-privacy consent dialog and routes its buttons and links to an
 * OnBtnClickListener. The constructor inflates the layout, underlines the two link views, renders
 * the tip text as HTML and binds the click handlers; show and dismiss only toggle the prebuilt
 * Dialog. Agreeing requires the checkbox to be ticked; otherwise a toast appears and the dialog
 * stays open. Both agree and disagree dismiss the dialog before notifying the listener. The link
 * views report a fixed document address and a title string id and leave the dialog open.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ScreenUtils;

import com.lordavo.rccsec.R;

/**
 * 使用条款和隐私政策弹窗
 */

public class TermsPromptsDialog {
    private Dialog dialog;
    private Context context;

    //服务条款, 隐私政策
    private TextView termsView;
    private TextView privacyView;

    // 接受，拒绝
    private Button okButton;
    private Button cancelButton;
    // 同意勾选框
    private CheckBox checkBox;

    private OnBtnClickListener listener;

    /**
     * 按钮点击回调
     */
    public interface OnBtnClickListener {
        void onClickTerms(String url, int titleId);

        void onClickConfirmButton();

        void onClickCancelButton();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Builds the whole dialog here; show only displays it.
     */
    public TermsPromptsDialog(Context context, OnBtnClickListener listener) {
        dialog = new Dialog(context, R.style.common_loading_dialog);
        View view = View.inflate(context, R.layout.dialog_user_terms, null);
        dialog.setContentView(view);
        // Back presses do not close the dialog, so the user has to answer with one of the buttons.
        dialog.setCancelable(false);
        // The width uses integer steps, dividing by 5 before multiplying by 4; for example, a
        // 1080-pixel screen gives 216 × 4 = 864 pixels. The window is sized after setContentView.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 服务条款协议和用户隐私政策提示文本框
        TextView tipsTv = (TextView) view.findViewById(R.id.tips);
        termsView = (TextView) view.findViewById(R.id.tv_terms);
        privacyView = (TextView) view.findViewById(R.id.tv_privacy);
        okButton = (Button) view.findViewById(R.id.btn_agree);
        cancelButton = (Button) view.findViewById(R.id.btn_disagree);
        checkBox = (CheckBox) view.findViewById(R.id.cb_agree);

        this.listener = listener;
        // setFlags replaces every paint flag with underline only, which is why anti-aliasing is
        // switched back on in the next line.
        termsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        termsView.getPaint().setAntiAlias(true);// 抗锯齿
        privacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyView.getPaint().setAntiAlias(true);
        this.context = context;

        // 操作提示文本
        String description = context.getString(R.string.use_tips);
        // The tip string resource holds HTML markup, which fromHtml turns into styled text.
        tipsTv.setText(Html.fromHtml(description));

        bindListeners();
    }

    private void bindListeners() {
        // 同意协议
        okButton.setOnClickListener(this::onAgreeClick);
        // 拒绝协议
        cancelButton.setOnClickListener(this::onDisagreeClick);
        // 服务条款
        termsView.setOnClickListener(this::onTermsClick);
        // 隐私政策
        privacyView.setOnClickListener(this::onPrivacyClick);
    }

    /**
     * The listener may be null, so each handler checks it before calling; dismissing still happens
     * without a listener.
     */
    private void onAgreeClick(View view) {
        // 同意协议
        if (!checkBox.isChecked()) {
            // 先勾选同意协议，才能点击确定
            Toast.makeText(context, context.getString(R.string.tips_agree_terms_first), Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onClickConfirmButton();
        }
    }

    private void onDisagreeClick(View view) {
        // 拒绝协议
        dismiss();
        if (listener != null) {
            listener.onClickCancelButton();
        }
    }

    /**
     * The first argument is the document address and the second the string id the listener can use
     * as a page title.
     */
    private void onTermsClick(View view) {
        // 协议
        if (listener != null) {
            listener.onClickTerms("http://app-docs.example/ws/protocol/User.html", R.string.service_terms);
        }
    }

    private void onPrivacyClick(View view) {
        // 政策
        if (listener != null) {
            listener.onClickTerms("http://app-docs.example/ws/protocol/Privacy.html", R.string.privacy_policy);
        }
    }
}
