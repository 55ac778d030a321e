/*
 * Connects InsuranceAccountActivity to its inflated layout. The constructor looks up each required
 * view by resource id and stores it in the activity's fields. It attaches a click listener to the
 * thirteen clickable rows and toggles, and every one of them forwards to the activity's single
 * onClick(View). unbind reverses this by clearing the activity's fields and detaching the
 * listeners. The constructor must run on the UI thread after the layout exists, and unbind may be
 * called only once per binding.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class InsuranceAccountActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private InsuranceAccountActivity target;

  /**
   * Each viewXxx field keeps the clickable view apart from the activity's own field, so unbind can
   * still remove its listener after the activity field has been nulled.
   */
  private View viewRlBrand;

  private View viewRlRegister;

  private View viewRlClaim;

  private View viewRlJiaoqiang;

  private View viewRlSanze;

  private View viewTbChesun;

  private View viewTbDaoqiang;

  private View viewRlBoli;

  private View viewTbZiran;

  private View viewTbMianpei;

  private View viewTbWuguo;

  private View viewRlRenyuan;

  private View viewRlHuahen;

  /**
   * A missing id, or a view of the wrong class, makes the ButterKnife Utils calls throw
   * IllegalStateException quoting the description string. A layout change that drops or retypes
   * one of these views therefore fails here, not later as a null field.
   */
  @UiThread
  public InsuranceAccountActivity_ViewBinding(final InsuranceAccountActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it carries the found view into the cast,
    // the saved viewXxx field and the listener setup.
    View view;
    target.tvCpyPrice = Utils.findRequiredViewAsType(source, R.id.tvCpyPrice, "field 'tvCpyPrice'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tvMarket, "field 'tvMarket'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    // This uses findRequiredView and then castView, instead of findRequiredViewAsType, because the
    // untyped View is also needed for the listener and for viewRlBrand.
    view = Utils.findRequiredView(source, R.id.rlBrand, "field 'rlBrand' and method 'onClick'");
    target.rlBrand = Utils.castView(view, R.id.rlBrand, "field 'rlBrand'", RelativeLayout.class);
    viewRlBrand = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row's click reaches this same handler, and the activity must tell them apart by
        // the view passed in, for example by its id.
        target.onClick(v);
      }
    });
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.etInputPrice, "field 'etInputPrice'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRegister, "field 'rlRegister' and method 'onClick'");
    target.rlRegister = Utils.castView(view, R.id.rlRegister, "field 'rlRegister'", RelativeLayout.class);
    viewRlRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvClaim = Utils.findRequiredViewAsType(source, R.id.tvClaim, "field 'tvClaim'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlClaim, "field 'rlClaim' and method 'onClick'");
    target.rlClaim = Utils.castView(view, R.id.rlClaim, "field 'rlClaim'", RelativeLayout.class);
    viewRlClaim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvJiaoqiang = Utils.findRequiredViewAsType(source, R.id.tvJiaoqiang, "field 'tvJiaoqiang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlJiaoqiang, "field 'rlJiaoqiang' and method 'onClick'");
    target.rlJiaoqiang = Utils.castView(view, R.id.rlJiaoqiang, "field 'rlJiaoqiang'", RelativeLayout.class);
    viewRlJiaoqiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSanze = Utils.findRequiredViewAsType(source, R.id.tvSanze, "field 'tvSanze'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSanze, "field 'rlSanze' and method 'onClick'");
    target.rlSanze = Utils.castView(view, R.id.rlSanze, "field 'rlSanze'", RelativeLayout.class);
    viewRlSanze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvChesun = Utils.findRequiredViewAsType(source, R.id.tvChesun, "field 'tvChesun'", TextView.class);
    // A toggle button flips its own checked state before its click listener runs, so onClick
    // already sees the new state.
    view = Utils.findRequiredView(source, R.id.tbChesun, "field 'tbChesun' and method 'onClick'");
    target.tbChesun = Utils.castView(view, R.id.tbChesun, "field 'tbChesun'", ToggleButton.class);
    viewTbChesun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDaoqiang = Utils.findRequiredViewAsType(source, R.id.tvDaoqiang, "field 'tvDaoqiang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbDaoqiang, "field 'tbDaoqiang' and method 'onClick'");
    target.tbDaoqiang = Utils.castView(view, R.id.tbDaoqiang, "field 'tbDaoqiang'", ToggleButton.class);
    viewTbDaoqiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBoli = Utils.findRequiredViewAsType(source, R.id.tvBoli, "field 'tvBoli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlBoli, "field 'rlBoli' and method 'onClick'");
    target.rlBoli = Utils.castView(view, R.id.rlBoli, "field 'rlBoli'", RelativeLayout.class);
    viewRlBoli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvZiran = Utils.findRequiredViewAsType(source, R.id.tvZiran, "field 'tvZiran'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbZiran, "field 'tbZiran' and method 'onClick'");
    target.tbZiran = Utils.castView(view, R.id.tbZiran, "field 'tbZiran'", ToggleButton.class);
    viewTbZiran = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMianpei = Utils.findRequiredViewAsType(source, R.id.tvMianpei, "field 'tvMianpei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbMianpei, "field 'tbMianpei' and method 'onClick'");
    target.tbMianpei = Utils.castView(view, R.id.tbMianpei, "field 'tbMianpei'", ToggleButton.class);
    viewTbMianpei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWuguo = Utils.findRequiredViewAsType(source, R.id.tvWuguo, "field 'tvWuguo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbWuguo, "field 'tbWuguo' and method 'onClick'");
    target.tbWuguo = Utils.castView(view, R.id.tbWuguo, "field 'tbWuguo'", ToggleButton.class);
    viewTbWuguo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvCheze is only a display field; the clickable view in this pair is rlRenyuan.
    target.tvCheze = Utils.findRequiredViewAsType(source, R.id.tvCheze, "field 'tvCheze'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRenyuan, "field 'rlRenyuan' and method 'onClick'");
    target.rlRenyuan = Utils.castView(view, R.id.rlRenyuan, "field 'rlRenyuan'", RelativeLayout.class);
    viewRlRenyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHuahen = Utils.findRequiredViewAsType(source, R.id.tvHuahen, "field 'tvHuahen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlHuahen, "field 'rlHuahen' and method 'onClick'");
    target.rlHuahen = Utils.castView(view, R.id.rlHuahen, "field 'rlHuahen'", RelativeLayout.class);
    viewRlHuahen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every binding so that neither the fields nor the listeners keep reaching the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    InsuranceAccountActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the rest of the cleanup, so the binding counts as cleared even if
    // a later step throws.
    this.target = null;

    // Only the activity's references are nulled here; the views themselves are left as they are.
    target.tvCpyPrice = null;
    target.tvMarket = null;
    target.tvBrand = null;
    target.rlBrand = null;
    target.etInputPrice = null;
    target.tvRegister = null;
    target.rlRegister = null;
    target.tvClaim = null;
    target.rlClaim = null;
    target.tvJiaoqiang = null;
    target.rlJiaoqiang = null;
    target.tvSanze = null;
    target.rlSanze = null;
    target.tvChesun = null;
    target.tbChesun = null;
    target.tvDaoqiang = null;
    target.tbDaoqiang = null;
    target.tvBoli = null;
    target.rlBoli = null;
    target.tvZiran = null;
    target.tbZiran = null;
    target.tvMianpei = null;
    target.tbMianpei = null;
    target.tvWuguo = null;
    target.tbWuguo = null;
    target.tvCheze = null;
    target.rlRenyuan = null;
    target.tvHuahen = null;
    target.rlHuahen = null;

    // Each listener holds the target captured by the constructor, so removing it releases the
    // activity from the view. The saved viewXxx fields make this possible after the activity
    // fields above are already null.
    viewRlBrand.setOnClickListener(null);
    viewRlBrand = null;
    viewRlRegister.setOnClickListener(null);
    viewRlRegister = null;
    viewRlClaim.setOnClickListener(null);
    viewRlClaim = null;
    viewRlJiaoqiang.setOnClickListener(null);
    viewRlJiaoqiang = null;
    viewRlSanze.setOnClickListener(null);
    viewRlSanze = null;
    viewTbChesun.setOnClickListener(null);
    viewTbChesun = null;
    viewTbDaoqiang.setOnClickListener(null);
    viewTbDaoqiang = null;
    viewRlBoli.setOnClickListener(null);
    viewRlBoli = null;
    viewTbZiran.setOnClickListener(null);
    viewTbZiran = null;
    viewTbMianpei.setOnClickListener(null);
    viewTbMianpei = null;
    viewTbWuguo.setOnClickListener(null);
    viewTbWuguo = null;
    viewRlRenyuan.setOnClickListener(null);
    viewRlRenyuan = null;
    viewRlHuahen.setOnClickListener(null);
    viewRlHuahen = null;
  }
}
