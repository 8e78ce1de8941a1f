/*
 * Binds the list, the pull-to-refresh container and its header image into the fragment by id, each
 * required and type-checked, and clears all three on unbind.
 */
package com.evromex.jsp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.JspPullToRefresh;

public class CreditGetRecordFragment_ViewBinding implements Unbinder {
  private CreditGetRecordFragment target;

  public CreditGetRecordFragment_ViewBinding(CreditGetRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", JspPullToRefresh.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_ptr_header, "field 'mHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditGetRecordFragment target = this.target;
    if (target == null) return;
    // Clearing target first makes later unbind calls return early; the fields are then set to null
    // so the fragment drops these views.
    this.target = null;

    target.mRecyclerView = null;
    target.mPtr = null;
    target.mHeader = null;
  }
}
