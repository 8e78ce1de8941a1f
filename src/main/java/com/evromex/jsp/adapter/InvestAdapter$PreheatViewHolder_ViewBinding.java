/*
 * Connects the preheat card holder's fourteen view fields to views found by id in an inflated
 * item, and clears them on unbind. The constructor runs when ButterKnife.bind is called from the
 * holder's constructor. ButterKnife finds this class from the holder's binary name, so the name
 * must stay in this form. Preheat cards have an open-time text where other card kinds have a
 * balance line. They also have a progress bar and a female icon.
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

public class InvestAdapter$PreheatViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private InvestAdapter.PreheatViewHolder target;

  public InvestAdapter$PreheatViewHolder_ViewBinding(InvestAdapter.PreheatViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw an exception that names the
    // field. The preheat layout must hold all fourteen ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_bid_preheat_name, "field 'name'", TextView.class);
    target.apr = Utils.findRequiredViewAsType(source, R.id.tv_bid_preheat_apr, "field 'apr'", TextView.class);
    target.horizon = Utils.findRequiredViewAsType(source, R.id.tv_bid_preheat_invest_horizon, "field 'horizon'", TextView.class);
    target.repayWay = Utils.findRequiredViewAsType(source, R.id.tv_bid_preheat_repay_way, "field 'repayWay'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.tv_bid_preheat_progress, "field 'progress'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_bid_preheat_time, "field 'time'", TextView.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.iv_bid_preheat_female, "field 'female'", ImageView.class);
    target.prgBar = Utils.findRequiredViewAsType(source, R.id.prg_bid_preheat, "field 'prgBar'", ProgressBar.class);
    // These six ids are the same in every card layout, which lets InvestAdapter pass any card's
    // rate views to bindRates.
    target.aprRight = Utils.findRequiredViewAsType(source, R.id.apr_right, "field 'aprRight'", TextView.class);
    target.secondApr = Utils.findRequiredViewAsType(source, R.id.second_apr, "field 'secondApr'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    InvestAdapter.PreheatViewHolder target = this.target;
    // A repeated unbind fails because the target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.name = null;
    target.apr = null;
    target.horizon = null;
    target.repayWay = null;
    target.progress = null;
    target.time = null;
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
