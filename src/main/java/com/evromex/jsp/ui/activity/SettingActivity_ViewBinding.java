/*
 * Wires SettingActivity's twelve view fields to views found by id under the source view, and nulls
 * them on unbind. findRequiredViewAsType fails when an id is missing or has another type, and the
 * quoted field name goes into the message.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each field is looked up once, up front. The layout must already be set on the source view when
   * this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mRealName = Utils.findRequiredViewAsType(source, R.id.rl_setting_name, "field 'mRealName'", RelativeLayout.class);
    target.mBankCard = Utils.findRequiredViewAsType(source, R.id.rl_setting_bank_card, "field 'mBankCard'", RelativeLayout.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.rl_setting_pwd, "field 'mPwd'", RelativeLayout.class);
    target.mLayoutCall = Utils.findRequiredViewAsType(source, R.id.rl_setting_call, "field 'mLayoutCall'", RelativeLayout.class);
    target.mRisk = Utils.findRequiredViewAsType(source, R.id.rl_setting_risk, "field 'mRisk'", RelativeLayout.class);
    target.mNameStatus = Utils.findRequiredViewAsType(source, R.id.tv_setting_real_name, "field 'mNameStatus'", TextView.class);
    target.mBankCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_setting_bank_card, "field 'mBankCardStatus'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'mPhone'", TextView.class);
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'mLogout'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mRiskResult = Utils.findRequiredViewAsType(source, R.id.tv_risk_result, "field 'mRiskResult'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mRealName = null;
    target.mBankCard = null;
    target.mPwd = null;
    target.mLayoutCall = null;
    target.mRisk = null;
    target.mNameStatus = null;
    target.mBankCardStatus = null;
    target.mPhone = null;
    target.mLogout = null;
    target.mVersion = null;
    target.mRiskResult = null;
    target.mHeader = null;
  }
}
