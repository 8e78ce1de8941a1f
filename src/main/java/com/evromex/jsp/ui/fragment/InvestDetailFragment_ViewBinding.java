/*
 * Copies three views from an inflated layout into an InvestDetailFragment's fields and later
 * clears them. The constructor looks each one up by id and type, and unbind nulls the fields again
 * so the fragment stops holding the view tree.
 */
package com.evromex.jsp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class InvestDetailFragment_ViewBinding implements Unbinder {
  private InvestDetailFragment target;

  public InvestDetailFragment_ViewBinding(InvestDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invest_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopUsername = Utils.findRequiredViewAsType(source, R.id.top_username, "field 'mTopUsername'", TextView.class);
    target.mTopAmount = Utils.findRequiredViewAsType(source, R.id.top_amount, "field 'mTopAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    InvestDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopUsername = null;
    target.mTopAmount = null;
  }
}
