/*
 * Binds the fragment's RecyclerView by id, failing with an exception if it is missing or of
 * another type, and clears it on unbind.
 */
package com.evromex.jsp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class BidQnaFragment_ViewBinding implements Unbinder {
  private BidQnaFragment target;

  public BidQnaFragment_ViewBinding(BidQnaFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BidQnaFragment target = this.target;
    // Repeat calls return here once the target is cleared.
    if (target == null) return;
    this.target = null;

    target.mRecyclerView = null;
  }
}
