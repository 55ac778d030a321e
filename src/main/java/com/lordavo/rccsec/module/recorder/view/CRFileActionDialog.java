/*
 * Full-width pop-up menu of file actions (open, lock, unlock, download, delete) for one FileInfo.
 * The constructor inflates the layout, hides the actions that do not fit the file type and the
 * current device mode, and routes every tap to onClick. onClick dismisses the dialog and hands the
 * tapped view's id, with the file, to the listener. Build it, then call show().
 */
package com.lordavo.rccsec.module.recorder.view;

import app.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.FileInfo;

public class CRFileActionDialog implements View.OnClickListener {

    private Dialog dialog;
    private TextView openView;
    private TextView lockView;
    private TextView unlockView;
    private TextView downloadView;
    private TextView deleteView;
    /**
     * Called on every tap without a null check, so a null listener throws on the first click.
     */
    private onFileActionListener listener;
    private FileInfo fileInfo;

    public interface onFileActionListener {
        void onClickAction(int actionId,FileInfo fileInfo);
    }

    public CRFileActionDialog(Context context,FileInfo fileInfo,onFileActionListener listener) {
        dialog = new Dialog(context, R.style.common_loading_dialog);

        View view = View.inflate(context, R.layout.dialog_gk_file_action, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // 设置宽度为屏幕的宽度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);

        openView = (TextView) view.findViewById(R.id.open);
        lockView = (TextView) view.findViewById(R.id.lock);
        unlockView = (TextView) view.findViewById(R.id.unlock);
        downloadView = (TextView) view.findViewById(R.id.download);
        deleteView = (TextView) view.findViewById(R.id.delete);

        this.listener = listener;
        this.fileInfo = fileInfo;

        // fileInfo is dereferenced here and below, so it must not be null.
        Logger.info("CRFileActionDialog", "file type : "+fileInfo.getFileType());

        // Hide the actions that don't apply to this file type
        if (fileInfo.getFileType() == 0) {
            // Type 0: delete is hidden only when the device mode is 0, and lock/unlock are always
            // hidden.
            if (RccApplication.getInstance().getDeviceMode() == 0) {
                deleteView.setVisibility(View.GONE);
            }
            lockView.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);
        } else if (fileInfo.getFileType() == 1) {
            // Type 1: delete and lock are always hidden. Unlock stays visible unless the device
            // mode is 1.
            deleteView.setVisibility(View.GONE);
            lockView.setVisibility(View.GONE);
            if (RccApplication.getInstance().getDeviceMode() == 1) {
                unlockView.setVisibility(View.GONE);
            }
        } else if (fileInfo.getFileType() == 5) {
            // Type 5 loses download plus lock/unlock, while open and delete remain.
            downloadView.setVisibility(View.GONE);
            lockView.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);
        } else if (fileInfo.getFileType() == 6) {
            // Type 6 and every other type keep open, download and delete. Open is never hidden for
            // any type.
            lockView.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);
        } else {
            lockView.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);
        }

        // Hidden views also get the listener, but a GONE view cannot receive taps.
        bindClickListeners();
    }

    private void bindClickListeners() {
        openView.setOnClickListener(this);
        lockView.setOnClickListener(this);
        unlockView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so every tap closes the menu whatever the
        // listener does.
        dialog.dismiss();
        // actionId is the tapped view's layout id (R.id.open, R.id.lock and so on), which the
        // listener compares against.
        listener.onClickAction(v.getId(), fileInfo);
    }
}
