/*
 * Wraps a Dialog showing a loading layout with one message line; a touch outside never closes it,
 * and whether the back key can cancel it is left to setCancelable.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lordavo.rccsec.R;

public class LoadingDialog {
    private Dialog dialog;
    private TextView tvText;

    public LoadingDialog(final Context context) {
        dialog = new Dialog(context, R.style.common_loading_dialog);
        dialog.setContentView(R.layout.custom_loading);
        dialog.setCanceledOnTouchOutside(false);
        tvText = (TextView) dialog.findViewById(R.id.tv_text);
    }

    public void hide() {
        dialog.dismiss();
    }

    public void setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
    }

    public void setMessage(String message) {
		tvText.setText(message);
    }

    /**
     * Repeated calls while it is visible do nothing; hide dismisses it.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
