/*
 * Progress dialog for an over-the-air update: the host sets a title, shows it, and pushes progress
 * values into a NumberProgressBar. The back key cannot cancel it, and its cancel button only
 * dismisses the dialog without telling anyone.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.DeviceInfoUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lordavo.rccsec.R;

public class OtaProgressDialog {
    private Dialog dialog;
    private TextView tvTitle;
    private NumberProgressBar progressBar;

    public OtaProgressDialog(Context context) {
        dialog = new Dialog(context, R.style.common_loading_dialog);
        View view = View.inflate(context, R.layout.dialog_ota_progress, null);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        progressBar = (NumberProgressBar) view.findViewById(R.id.progress_bar);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Four fifths of the display width, divided first: 1080 px gives 216 times 4 = 864 px.
        dialog.getWindow().setLayout(DeviceInfoUtils.getDisplayMetrics(context).widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnCancel.setOnClickListener(view1 -> onCancelClick(view1));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void setTitle(String content) {
        tvTitle.setText(content);
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    /**
     * The value goes straight to the bar, with no checking here.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
