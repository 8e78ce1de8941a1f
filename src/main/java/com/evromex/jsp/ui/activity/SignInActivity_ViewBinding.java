/*
 * Binds SignInActivity's five view fields and routes clicks on the gift and sign_record views to
 * target.onClick through DebouncingOnClickListener. It keeps those two views so unbind can remove
 * their listeners and clear every field.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View giftView;

  private View signRecordView;

  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.mCurrentMonth = Utils.findRequiredViewAsType(source, R.id.current_month, "field 'mCurrentMonth'", TextView.class);
    View view;
    // The view is found once, then cast to the field type, kept for unbind, and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.gift, "field 'mGift' and method 'onClick'");
    target.mGift = Utils.castView(view, R.id.gift, "field 'mGift'", ImageView.class);
    giftView = view;
    // The debouncing listener drops repeated clicks that arrive while one is still pending, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_record, "field 'mSignRecord' and method 'onClick'");
    target.mSignRecord = Utils.castView(view, R.id.sign_record, "field 'mSignRecord'", TextView.class);
    signRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentMonth = null;
    target.mGift = null;
    target.mDay = null;
    target.mDesc = null;
    target.mSignRecord = null;

    // Removing the listeners stops the views from calling into the unbound activity.
    giftView.setOnClickListener(null);
    giftView = null;
    signRecordView.setOnClickListener(null);
    signRecordView = null;
  }
}
