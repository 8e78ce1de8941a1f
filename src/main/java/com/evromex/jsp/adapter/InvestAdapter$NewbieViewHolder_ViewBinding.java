/*
 * Connects the newbie card holder's view fields to the views of an inflated item and releases them
 * again on unbind. The constructor looks up thirteen ids inside the item view and stores each view
 * in the holder field of the same name. unbind clears the same thirteen fields. ButterKnife.bind,
 * called from the holder's constructor, finds this class from the holder's binary name plus the
 * _ViewBinding suffix, so the class name must keep that form.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;

public class InvestAdapter$NewbieViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it is null once unbind has run.
   */
  private InvestAdapter.NewbieViewHolder target;

  public InvestAdapter$NewbieViewHolder_ViewBinding(InvestAdapter.NewbieViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the item view or
    // the view has another type. The layout inflated for newbie rows must therefore contain every
    // id below.
    target.apr = Utils.findRequiredViewAsType(source, R.id.tv_bid_newbie_apr, "field 'apr'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_bid_newbie_name, "field 'name'", TextView.class);
    target.horizon = Utils.findRequiredViewAsType(source, R.id.tv_bid_newbie_invest_horizon, "field 'horizon'", TextView.class);
    target.repayWay = Utils.findRequiredViewAsType(source, R.id.tv_bid_newbie_repay_way, "field 'repayWay'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.tv_bid_newbie_balance, "field 'balance'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.tv_bid_newbie_progress, "field 'progress'", TextView.class);
    target.prgBar = Utils.findRequiredViewAsType(source, R.id.prg_bid_newbie, "field 'prgBar'", ProgressBar.class);
    // apr_right, second_apr, plus, sdv, ico and total_amount are ids shared with the other card
    // layouts, so InvestAdapter's helpers can treat every card's rate and icon views alike.
    target.aprRight = Utils.findRequiredViewAsType(source, R.id.apr_right, "field 'aprRight'", TextView.class);
    target.secondApr = Utils.findRequiredViewAsType(source, R.id.second_apr, "field 'secondApr'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    InvestAdapter.NewbieViewHolder target = this.target;
    // The reference is cleared before the fields, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apr = null;
    target.name = null;
    target.horizon = null;
    target.repayWay = null;
    target.balance = null;
    target.progress = null;
    target.prgBar = null;
    target.aprRight = null;
    target.secondApr = null;
    target.plus = null;
    target.sdv = null;
    target.ico = null;
    target.totalAmount = null;
  }
}
