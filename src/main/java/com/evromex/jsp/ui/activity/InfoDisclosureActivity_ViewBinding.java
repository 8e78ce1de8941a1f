/*
 * Connects InfoDisclosureActivity's annotated fields and click method to the views under a given
 * root view, and undoes that in unbind. The constructor looks up each id, checks its type and
 * stores the view in the activity's field. The four image cards also get a
 * DebouncingOnClickListener that forwards to the activity's onClick. Those four views are kept in
 * this object's own fields, so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.evromex.jsp.ui.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class InfoDisclosureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private InfoDisclosureActivity target;

  private View operationReportView;
  private View companyCertView;
  private View bankDepositoryView;
  private View feeDirectionView;

  public InfoDisclosureActivity_ViewBinding(InfoDisclosureActivity target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mDataStatistic = Utils.findRequiredViewAsType(view, R.id.data_statistic, "field 'mDataStatistic'",
                                                LinearLayout.class);
    target.mUp = Utils.findRequiredViewAsType(view, R.id.up, "field 'mUp'", LinearLayout.class);
    target.mDown = Utils.findRequiredViewAsType(view, R.id.down, "field 'mDown'", LinearLayout.class);
    // Each clickable card is found as a plain view first, so one reference can hold the listener
    // and be cast for the field. The message names both the field and onClick.
    operationReportView = Utils.findRequiredView(view, R.id.operation_report, "field 'mOperationReport' and method 'onClick'");
    target.mOperationReport = Utils.castView(operationReportView, R.id.operation_report, "field 'mOperationReport'", ImageView.class);
    // Butterknife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap opens one screen.
    operationReportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    companyCertView = Utils.findRequiredView(view, R.id.company_cert, "field 'mCompanyCert' and method 'onClick'");
    target.mCompanyCert = Utils.castView(companyCertView, R.id.company_cert, "field 'mCompanyCert'", ImageView.class);
    companyCertView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    bankDepositoryView = Utils.findRequiredView(view, R.id.bank_depository, "field 'mBankDepository' and method 'onClick'");
    target.mBankDepository = Utils.castView(bankDepositoryView, R.id.bank_depository, "field 'mBankDepository'", ImageView.class);
    bankDepositoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAmo = Utils.findRequiredViewAsType(view, R.id.amo, "field 'mAmo'", TextView.class);
    target.mTotalTrade = Utils.findRequiredViewAsType(view, R.id.total_trade, "field 'mTotalTrade'",
                                                  TextView.class);
    target.mTotalBenefit = Utils.findRequiredViewAsType(view, R.id.total_benefit, "field 'mTotalBenefit'"
        , TextView.class);
    target.mTotalUser = Utils.findRequiredViewAsType(view, R.id.total_user, "field 'mTotalUser'",
                                                 TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(view, R.id.subtitle, "field 'mSubtitle'",
                                                TextView.class);
    feeDirectionView = Utils.findRequiredView(view, R.id.fee_direction, "field 'mFeeDirection' and method 'onClick'");
    target.mFeeDirection = Utils.castView(feeDirectionView, R.id.fee_direction, "field 'mFeeDirection'", ImageView.class);
    feeDirectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDisclosureActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are emptied, so any later call fails the check above.
    this.target = null;

    // Nulls every bound field, so the activity holds no views after unbinding.
    target.mDataStatistic = null;
    target.mUp = null;
    target.mDown = null;
    target.mOperationReport = null;
    target.mCompanyCert = null;
    target.mBankDepository = null;
    target.mAmo = null;
    target.mTotalTrade = null;
    target.mTotalBenefit = null;
    target.mTotalUser = null;
    target.mSubtitle = null;
    target.mFeeDirection = null;

    // Removing the listeners stops the views from calling back into the activity.
    operationReportView.setOnClickListener(null);
    operationReportView = null;
    companyCertView.setOnClickListener(null);
    companyCertView = null;
    bankDepositoryView.setOnClickListener(null);
    bankDepositoryView = null;
    feeDirectionView.setOnClickListener(null);
    feeDirectionView = null;
  }
}
