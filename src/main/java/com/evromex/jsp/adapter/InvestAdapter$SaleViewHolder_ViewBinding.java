/*
 * Connects the on-sale card holder's fourteen view fields to the views of an inflated item and
 * clears them on unbind. ButterKnife.bind, called in the holder's constructor, finds this class
 * from the holder's binary name plus _ViewBinding. On-sale cards are the fullest card kind, with a
 * balance line, a progress bar and its percentage, a female icon, and the rate views shared with
 * the other cards. InvestAdapter also shows unknown display states with this holder.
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

public class InvestAdapter$SaleViewHolder_ViewBinding implements Unbinder {
  /**
   * Reference to the bound holder; null after unbind.
   */
  private InvestAdapter.SaleViewHolder target;

  public InvestAdapter$SaleViewHolder_ViewBinding(InvestAdapter.SaleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the on-sale layout lacks the id or holds a view of
    // another type there. Every one of these ids is required.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_bid_sale_name, "field 'name'", TextView.class);
    target.apr = Utils.findRequiredViewAsType(source, R.id.tv_bid_sale_apr, "field 'apr'", TextView.class);
    target.horizon = Utils.findRequiredViewAsType(source, R.id.tv_bid_sale_invest_horizon, "field 'horizon'", TextView.class);
    target.repayWay = Utils.findRequiredViewAsType(source, R.id.tv_bid_sale_repay_way, "field 'repayWay'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.tv_bid_sale_balance, "field 'balance'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.tv_bid_sale_progress, "field 'progress'", TextView.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.iv_bid_sale_female, "field 'female'", ImageView.class);
    target.prgBar = Utils.findRequiredViewAsType(source, R.id.prg_bid_sale, "field 'prgBar'", ProgressBar.class);
    // These ids are shared with the newbie, preheat and review layouts.
    target.aprRight = Utils.findRequiredViewAsType(source, R.id.apr_right, "field 'aprRight'", TextView.class);
    target.secondApr = Utils.findRequiredViewAsType(source, R.id.second_apr, "field 'secondApr'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    InvestAdapter.SaleViewHolder target = this.target;
    // The first call clears the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be released along with the item.
    target.name = null;
    target.apr = null;
    target.horizon = null;
    target.repayWay = null;
    target.balance = null;
    target.progress = null;
    target.female = null;
    target.prgBar = null;
    target.aprRight = null;
    target.secondApr = null;
    target.plus = null;
    target.sdv = null;
    target.ico = null;
    target.totalAmount = null;
  }
}
