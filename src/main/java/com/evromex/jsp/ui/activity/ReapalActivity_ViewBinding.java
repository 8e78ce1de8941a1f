/*
 * Connects ReapalActivity's ten annotated view fields to the views in source by id, and each
 * lookup requires the view to exist and have the stated type. unbind sets those fields to null and
 * clears its own target reference, so a second call throws IllegalStateException.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class ReapalActivity_ViewBinding implements Unbinder {
  private ReapalActivity target;

  /**
   * Each lookup fails with a message naming the field if the id is absent from source or the view
   * has another type.
   */
  public ReapalActivity_ViewBinding(ReapalActivity target, View source) {
    this.target = target;

    target.mBankPic = Utils.findRequiredViewAsType(source, R.id.bank_pic, "field 'mBankPic'", ImageView.class);
    target.mBankNo = Utils.findRequiredViewAsType(source, R.id.bank_no, "field 'mBankNo'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.et_reapal_amount, "field 'mAmount'", EditText.class);
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.tv_reapal_warning, "field 'mWarning'", TextView.class);
    target.mBtm = Utils.findRequiredViewAsType(source, R.id.tv_reapal_btm, "field 'mBtm'", TextView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
    target.mFuyouPay = Utils.findRequiredViewAsType(source, R.id.tv_go_to_fuyou_pay, "field 'mFuyouPay'", TextView.class);
    target.mQna = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mQna'", TextView.class);
    target.mSingleLimit = Utils.findRequiredViewAsType(source, R.id.single_limit, "field 'mSingleLimit'", TextView.class);
    target.mDayLimit = Utils.findRequiredViewAsType(source, R.id.day_limit, "field 'mDayLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    ReapalActivity target = this.target;
    // The target reference is cleared before the fields, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankPic = null;
    target.mBankNo = null;
    target.mAmount = null;
    target.mWarning = null;
    target.mBtm = null;
    target.mBankName = null;
    target.mFuyouPay = null;
    target.mQna = null;
    target.mSingleLimit = null;
    target.mDayLimit = null;
  }
}
