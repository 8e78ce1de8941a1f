/*
 * Connects the review card holder's eleven view fields to views looked up in an inflated item, and
 * clears them on unbind. ButterKnife.bind, called in the holder's constructor, reaches this class
 * through the holder's binary name. Review cards have no balance, progress text or progress bar,
 * so none of those ids are looked up here.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;

public class InvestAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind.
   */
  private InvestAdapter.ReviewViewHolder target;

  public InvestAdapter$ReviewViewHolder_ViewBinding(InvestAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    // Any id absent from the item view, or bound to a view of another type, makes the lookup throw
    // with the field's name in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_bid_review_name, "field 'name'", TextView.class);
    target.apr = Utils.findRequiredViewAsType(source, R.id.tv_bid_review_apr, "field 'apr'", TextView.class);
    target.horizon = Utils.findRequiredViewAsType(source, R.id.tv_bid_review_invest_horizon, "field 'horizon'", TextView.class);
    target.repayWay = Utils.findRequiredViewAsType(source, R.id.tv_bid_review_repay_way, "field 'repayWay'", TextView.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.iv_bid_review_female, "field 'female'", ImageView.class);
    // apr_right, second_apr, plus, sdv, ico and total_amount are shared with the other card
    // layouts.
    target.aprRight = Utils.findRequiredViewAsType(source, R.id.apr_right, "field 'aprRight'", TextView.class);
    target.secondApr = Utils.findRequiredViewAsType(source, R.id.second_apr, "field 'secondApr'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    InvestAdapter.ReviewViewHolder target = this.target;
    // A repeated call throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.apr = null;
    target.horizon = null;
    target.repayWay = null;
    target.female = null;
    target.aprRight = null;
    target.secondApr = null;
    target.plus = null;
    target.sdv = null;
    target.ico = null;
    target.totalAmount = null;
  }
}
