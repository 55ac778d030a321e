/*
 * Dialog listing file actions (open, lock, unlock, download, delete) for one device file, with the
 * rows shown depending on the file's __type. Every row shares one click handler, which closes the
 * dialog and passes the tapped view's id and the file to the listener.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.gknetsdk.GKFileInfo;

public class GKFileActionDialog implements View.OnClickListener {

    private Dialog dialog;
    private TextView openView;
    private TextView lockView;
    private TextView unlockView;
    private TextView downloadView;
    private TextView deleteView;
    private onFileActionListener listener;
    private GKFileInfo fileInfo;

    public GKFileActionDialog(Context context, GKFileInfo fileInfo, onFileActionListener listener) {
        dialog = new Dialog(context, R.style.common_loading_dialog);
        View view = View.inflate(context, R.layout.dialog_gk_file_action, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Stretches the dialog window to the full screen width and lets its height follow the
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key closes the dialog without calling the listener.
        dialog.setCancelable(true);
        openView = (TextView) view.findViewById(R.id.open);
        lockView = (TextView) view.findViewById(R.id.lock);
        unlockView = (TextView) view.findViewById(R.id.unlock);
        downloadView = (TextView) view.findViewById(R.id.download);
        deleteView = (TextView) view.findViewById(R.id.delete);

        this.listener = listener;
        this.fileInfo = fileInfo;

        // For example, type 0 shows open, lock, download and delete; type 1 shows open, unlock and
        // download; type 2 shows open, download and delete; types 4, 5 and every other value show
        // only open and delete.
        switch (fileInfo.__type) {
            case 2:
                lockView.setVisibility(View.GONE);
                unlockView.setVisibility(View.GONE);
                break;
            case 0:
                unlockView.setVisibility(View.GONE);
                break;
            case 1:
                lockView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                lockView.setVisibility(View.GONE);
                unlockView.setVisibility(View.GONE);
                downloadView.setVisibility(View.GONE);
                break;
            default:
                lockView.setVisibility(View.GONE);
                unlockView.setVisibility(View.GONE);
                downloadView.setVisibility(View.GONE);
                break;
        }

        bindClickListeners();
    }

    private void bindClickListeners() {
        // Hidden rows also get the handler, but a view set to GONE cannot be tapped.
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
        dialog.dismiss();
        // The action id is the tapped row's layout id, such as R.id.open or R.id.delete, so the
        // listener tells actions apart by comparing against those ids; listener must not be null.
        listener.onClickAction(v.getId(), fileInfo);
    }

    public interface onFileActionListener {
        void onClickAction(int actionId, GKFileInfo fileInfo);
    }
}
