/*
 * Connects FaqActivity to its layout. It binds five views to fields and sends clicks to onClick
 * for the four topic rows and to onClick2 for feedback and customer service. unbind nulls the
 * fields and removes all six listeners, and a second call throws.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class FaqActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private FaqActivity target;

  /**
   * One field per clickable view keeps a reference for unbind, which removes each listener.
   */
  private View viewInvest;

  private View viewAccount;

  private View viewExplain;

  private View viewFeedback;

  private View viewCustomerService;

  private View viewBankDepository;

  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable row is looked up once, cast for its field, and kept as a plain View for its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_invest, "field 'mInvest' and method 'onClick'");
    target.mInvest = Utils.castView(view, R.id.rl_invest, "field 'mInvest'", RelativeLayout.class);
    viewInvest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account, "field 'mAccount' and method 'onClick'");
    target.mAccount = Utils.castView(view, R.id.rl_account, "field 'mAccount'", RelativeLayout.class);
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_explain, "field 'mExplain' and method 'onClick'");
    target.mExplain = Utils.castView(view, R.id.rl_explain, "field 'mExplain'", RelativeLayout.class);
    viewExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two rows in this group go to onClick2, the others to onClick, following the two handler
    // groups in FaqActivity.
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'mFeedback' and method 'onClick2'");
    target.mFeedback = Utils.castView(view, R.id.rl_feedback, "field 'mFeedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "field 'mCustomerService' and method 'onClick2'");
    target.mCustomerService = Utils.castView(view, R.id.customer_service, "field 'mCustomerService'", LinearLayout.class);
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // This id is bound only for clicks, so unbind removes its listener but has no field to null.
    view = Utils.findRequiredView(source, R.id.rl_bank_depository, "method 'onClick'");
    viewBankDepository = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws at the check above.
    this.target = null;

    target.mInvest = null;
    target.mAccount = null;
    target.mExplain = null;
    target.mFeedback = null;
    target.mCustomerService = null;

    // Removing every listener stops the rows from holding the activity through the anonymous
    // listener objects.
    viewInvest.setOnClickListener(null);
    viewInvest = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewExplain.setOnClickListener(null);
    viewExplain = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewBankDepository.setOnClickListener(null);
    viewBankDepository = null;
  }
}
