/*
 * Connects ExchangeSuccessActivity to its layout: it binds four views to fields and sends clicks
 * on phone and confirm to target.onClick. unbind clears the fields and both listeners, and a
 * second call throws.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {
  private ExchangeSuccessActivity target;

  private View viewPhone;

  private View viewConfirm;

  public ExchangeSuccessActivity_ViewBinding(final ExchangeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    // phone is both a field and a click source, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'onClick'");
    target.mPhone = Utils.castView(view, R.id.phone, "field 'mPhone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextArea = Utils.findRequiredViewAsType(source, R.id.textArea, "field 'mTextArea'", TextView.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLayoutPhone'", LinearLayout.class);
    // confirm has no field and is looked up only to attach the click listener, so unbind only
    // removes that listener.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching released views.
    this.target = null;

    target.mDesc = null;
    target.mPhone = null;
    target.mTextArea = null;
    target.mLayoutPhone = null;

    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
