/*
 * Firmware update prompt that shows the current version, the new version and a note, and reports
 * the user's choice to FirmwareUpdateListener. It cannot be cancelled with the back key, so it
 * closes only through its three controls. Ignore and update dismiss first and then notify the
 * listener, while the close icon only dismisses. Call setVersions after construction to fill the
 * labels.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DeviceInfoUtils;
import com.lordavo.rccsec.R;

public class FirmwareUpdateDialog {
    private final Context context;
    private final Dialog dialog;
    private TextView tvCurrVer;
    private TextView tvNewVer;
    private TextView tvNote;
    private ImageView ivClose;
    private Button btnIgnore;
    private Button btnOta;
    private FirmwareUpdateListener listener;

    public FirmwareUpdateDialog(Context context, FirmwareUpdateListener listener) {
        this.context = context;
        dialog = new Dialog(context, R.style.common_loading_dialog);
        View view = View.inflate(context, R.layout.dialog_new_firmware, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Four fifths of the display width, divided first: 720 px gives 720 / 5 = 144, times 4 =
        // 576 px.
        int width = DeviceInfoUtils.getDisplayMetrics(context).widthPixels / 5 * 4;
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        bindViews(view);
    }

    private void bindViews(View view) {
        tvCurrVer = (TextView) view.findViewById(R.id.tv_curr_ver);
        tvNewVer = (TextView) view.findViewById(R.id.tv_new_ver);
        tvNote = (TextView) view.findViewById(R.id.tv_note);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        btnIgnore = (Button) view.findViewById(R.id.btn_ignore);
        btnOta = (Button) view.findViewById(R.id.btn_ota);
        btnIgnore.setOnClickListener(this::onIgnoreClick);
        btnOta.setOnClickListener(this::onOtaClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Unlike the close icon, ignoring reports a decision to the listener after the dialog is gone.
     */
    private void onIgnoreClick(View view) {
        dismiss();
        listener.onIgnore();
    }

    private void onOtaClick(View view) {
        dismiss();
        listener.onUpdate();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each value is passed as the format argument of its own string resource, so the label wording
     * comes from the resources and only the inserted value changes.
     */
    public void setVersions(String currVer, String newVer, String note) {
        tvCurrVer.setText(context.getString(R.string.digit_curr_version, currVer));
        tvNewVer.setText(context.getString(R.string.digit_new_version, newVer));
        tvNote.setText(context.getString(R.string.digit_version_note, note));
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface FirmwareUpdateListener {
        void onUpdate();
        void onIgnore();
    }
}
