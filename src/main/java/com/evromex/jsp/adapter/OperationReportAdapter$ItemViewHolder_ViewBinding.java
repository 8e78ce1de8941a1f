/*
 * Binds and releases the image field of OperationReportAdapter.ItemViewHolder for Butter Knife.
 * The constructor finds the view with id item in the source, checks that it is a SimpleDraweeView,
 * and stores it in the holder. unbind clears both the target and the field, and a second call to
 * unbind throws IllegalStateException.
 */
package com.evromex.jsp.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;

public class OperationReportAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OperationReportAdapter.ItemViewHolder target;

  public OperationReportAdapter$ItemViewHolder_ViewBinding(OperationReportAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    OperationReportAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
