/*
 * An abstract fragment that adds UI helpers on top of CameraConnectionFragment. Each helper checks
 * getActivity first, so calls made after the fragment detaches do nothing.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.lordavo.rccsec.app.RccApplication;

/**
 * Base of the recorder's preview: the connection broadcasts of CameraConnectionFragment, plus
 * toasts, a progress dialog and opening the recorder's screens.
 */
public abstract class BaseRecorderFragment extends CameraConnectionFragment {

    /**
     * The application is read once, when the fragment is created.
     */
    public RccApplication app = RccApplication.getInstance();
    protected ProgressDialog progressDialog;

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void openActivity(Class<?> clazz) {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), clazz));
        }
    }

    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            // The dialog is built once and reused, and the user cannot cancel it, so
            // dismissProgressDialog must be called to close it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
