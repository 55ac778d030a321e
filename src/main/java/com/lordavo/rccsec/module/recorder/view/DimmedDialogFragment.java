/*
 * A dialog fragment that dims the screen behind it at half strength and sizes its window to its
 * content. Its show and dismiss use commits that tolerate state loss and keep a flag that isShown
 * reports.
 */
package com.lordavo.rccsec.module.recorder.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

public class DimmedDialogFragment extends DialogFragment {

    /**
     * Set only by show and dismiss as defined here.
     */
    private boolean shown = false;

    public boolean isShown() {
        return shown;
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        this.shown = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // keep dim background
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // The changed attributes must be set back on the window for the dim amount, size and flag
        // to take effect.
        window.setAttributes(params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets show run after the activity has saved its state without
        // throwing, though the add can then be missing after a restore.
        ft.commitAllowingStateLoss();
        this.shown = true;
    }
}
