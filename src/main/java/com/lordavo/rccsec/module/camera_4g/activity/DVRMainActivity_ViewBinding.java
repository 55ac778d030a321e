/*
 * Fills the activity's four view fields by looking up their ids under the given root view; each
 * lookup is required and checked against the expected type. unbind nulls the same fields again and
 * may run only once per binding.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.view.DVRSettingView;
import com.lordavo.rccsec.module.camera_4g.view.DVRViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class DVRMainActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind. Its null state marks the binding as already cleared.
     */
    private DVRMainActivity activity; 

    @UiThread
    public DVRMainActivity_ViewBinding(DVRMainActivity activity, View source) {
        this.activity = activity;
        
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", DVRViewPager.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        activity.dvrMain = Utils.findRequiredViewAsType(source, R.id.dvr_main, "field 'dvrMain'", LinearLayout.class);
        activity.dvrSetting = Utils.findRequiredViewAsType(source, R.id.dvr_setting, "field 'dvrSetting'", DVRSettingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DVRMainActivity activity = this.activity; 
        // A second unbind throws, because the first one set the activity reference to null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        
        activity.mViewPager = null;
        activity.mTabLayout = null;
        activity.dvrMain = null;
        activity.dvrSetting = null;
    }
}
