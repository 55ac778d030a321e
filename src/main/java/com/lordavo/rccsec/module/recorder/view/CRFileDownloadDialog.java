/*
 * Download progress dialog with a number progress bar and a cancel button. The caller registers a
 * cancel listener and pushes progress values through setProgress. Views are bound in onCreateView
 * and unbound in onDestroyView, so progress sent before the view exists or after it is destroyed
 * is only logged. The back key and outside touches do not close it, and the cancel button only
 * notifies the listener, so the caller must dismiss it. The window is resized in onActivityCreated
 * to a fraction of the screen's shorter side.
 */
package com.lordavo.rccsec.module.recorder.view;

import app.util.Logger;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lordavo.rccsec.R;

public class CRFileDownloadDialog extends DimmedDialogFragment {

    @BindView(R.id.number_progress_bar)
    NumberProgressBar mProgressBar;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;

    private Unbinder unbinder;

    /**
     * When the bar is absent the value is dropped, not queued, so the next update must carry the
     * current progress.
     */
    public void setProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        } else {
            Logger.debug("crremote", "mProgressBar is null");
        }
    }

    /**
     * The field is read at click time, so the listener may be set before or after the dialog is
     * shown.
     */
    public void setCancelListener(OnCancelBtnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private OnCancelBtnClickListener cancelListener;

    public interface OnCancelBtnClickListener {
        void onClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // A 100×150 px fallback is kept when the orientation is neither landscape nor portrait.
        params.width = 100;
        params.height = 150;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape
            int swidth = dm.heightPixels;
            params.width = swidth * 4 / 5;
            params.height = swidth * 3 / 4;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait
            int swidth = dm.widthPixels;
            params.width = swidth * 4 / 5;
            params.height = swidth * 3 / 4;
        }

        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created. setCancelable(false)
        // blocks both back and outside-touch dismissal.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_download, container, false);
        // The unbinder is kept so onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not dismiss the dialog itself. Without a listener, a tap does
                // nothing.
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mProgressBar is null, and later setProgress calls fall into the logging
        // branch.
        unbinder.unbind();
    }
}
