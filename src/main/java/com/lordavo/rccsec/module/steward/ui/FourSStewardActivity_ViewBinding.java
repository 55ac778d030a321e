/*
 * Connects FourSStewardActivity's annotated fields and click method to the views in its content
 * layout. The constructor looks up each view by id in source, casts it to the field's type and
 * stores it on the target. The three clickable views also get listeners that forward to
 * target.onViewClicked. unbind reverses all of this, and it can run only once per binding.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class FourSStewardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect that the bindings were
     * already cleared.
     */
    private FourSStewardActivity target;

    /**
     * These clickable views are kept so that unbind can remove their listeners.
     */
    private View consultView;
    private View helpView;
    private View subscribeView;

    @UiThread
    public FourSStewardActivity_ViewBinding(final FourSStewardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string goes
        // into that error message.
        view = Utils.findRequiredView(source, R.id.consultBtn, "field 'consultBtn' and method 'onViewClicked'");
        // castView throws if the view found is not an ImageView, so a layout change to another
        // widget type fails here at bind time.
        target.consultBtn = Utils.castView(view, R.id.consultBtn, "field 'consultBtn'", ImageView.class);
        consultView = view;
        // DebouncingOnClickListener filters rapid repeat clicks. The clicked view is passed
        // through so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines the required lookup and the cast in one call.
        target.consulttxt = Utils.findRequiredViewAsType(source, R.id.consulttxt, "field 'consulttxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.helpBtn, "field 'helpBtn' and method 'onViewClicked'");
        target.helpBtn = Utils.castView(view, R.id.helpBtn, "field 'helpBtn'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.helptxt = Utils.findRequiredViewAsType(source, R.id.helptxt, "field 'helptxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.subscribe_4s, "field 'subscribe4s' and method 'onViewClicked'");
        target.subscribe4s = Utils.castView(view, R.id.subscribe_4s, "field 'subscribe4s'", Button.class);
        subscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.comName4s = Utils.findRequiredViewAsType(source, R.id.comName_4s, "field 'comName4s'", TextView.class);
        target.adrCom4s = Utils.findRequiredViewAsType(source, R.id.adrCom_4s, "field 'adrCom4s'", TextView.class);
        target.intrCom4s = Utils.findRequiredViewAsType(source, R.id.intrCom_4s, "field 'intrCom4s'", TextView.class);
        target.sView4s = Utils.findRequiredViewAsType(source, R.id.sView_4s, "field 'sView4s'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FourSStewardActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.consultBtn = null;
        target.consulttxt = null;
        target.helpBtn = null;
        target.helptxt = null;
        target.subscribe4s = null;
        target.comName4s = null;
        target.adrCom4s = null;
        target.intrCom4s = null;
        target.sView4s = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        consultView.setOnClickListener(null);
        consultView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        subscribeView.setOnClickListener(null);
        subscribeView = null;
    }
}
