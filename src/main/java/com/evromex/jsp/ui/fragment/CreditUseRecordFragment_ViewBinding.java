/*
 * Connects CreditUseRecordFragment's three bound view fields to views in its inflated layout and
 * clears them again on unbind.
 */
package com.evromex.jsp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.JspPullToRefresh;

public class CreditUseRecordFragment_ViewBinding implements Unbinder {
  private CreditUseRecordFragment target;

  public CreditUseRecordFragment_ViewBinding(CreditUseRecordFragment target, View source) {
    this.target = target;

    // Each lookup by id and type fails at once if the layout lacks the view or it has a different
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", JspPullToRefresh.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_ptr_header, "field 'mHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditUseRecordFragment target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so they no longer refer to the destroyed view tree.
    target.mRecyclerView = null;
    target.mPtr = null;
    target.mHeader = null;
  }
}
