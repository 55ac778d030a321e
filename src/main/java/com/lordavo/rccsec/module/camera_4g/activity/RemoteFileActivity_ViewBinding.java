/*
 * Binds the remote file list screen's tab bar, grid, empty-list label and download progress bar to
 * fields on the activity. unbind() later clears the same four fields and may be called only once
 * per binding.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;

public class RemoteFileActivity_ViewBinding implements Unbinder {
    private RemoteFileActivity target;

    /**
     * Runs on the UI thread and searches under source. A missing id or a view of the wrong class
     * throws, and the message names the affected field.
     */
    @UiThread
    public RemoteFileActivity_ViewBinding(RemoteFileActivity target, View source) {
        this.target = target;

        target.vTopTab =  Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'vTopTab'", RadioGroup.class);
        target.vGridView =  Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'vGridView'", StickyGridHeadersGridView.class);
        target.vNoFile =  Utils.findRequiredViewAsType(source, R.id.tv_no_file, "field 'vNoFile'", TextView.class);
        target.vProgressBar =  Utils.findRequiredViewAsType(source, R.id.download_progressbar, "field 'vProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a repeated call throws instead of passing
        // silently.
        RemoteFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the constructor's four assignments, so a field added there needs a reset here
        // too.
        target.vTopTab = null;
        target.vGridView = null;
        target.vNoFile = null;
        target.vProgressBar = null;
    }
}
