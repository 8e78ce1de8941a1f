/*
 * Connects WithdrawActivity's seven @BindView fields to views found in a source view and
 * disconnects them again. The constructor looks up each id as a required view of the given type,
 * naming the field in the error if it cannot. unbind nulls all seven fields and clears target, so
 * a second call throws IllegalStateException.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_account_balance, "field 'mBalance'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'mAmount'", EditText.class);
    target.mWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_immediately, "field 'mWithdraw'", TextView.class);
    target.mLayoutWarning = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_warning, "field 'mLayoutWarning'", LinearLayout.class);
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_warning_text, "field 'mWarning'", TextView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.tv_show_bank_card_name, "field 'mBankName'", TextView.class);
    target.mFreeTimes = Utils.findRequiredViewAsType(source, R.id.free_times, "field 'mFreeTimes'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // target serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.mAmount = null;
    target.mWithdraw = null;
    target.mLayoutWarning = null;
    target.mWarning = null;
    target.mBankName = null;
    target.mFreeTimes = null;
  }
}
