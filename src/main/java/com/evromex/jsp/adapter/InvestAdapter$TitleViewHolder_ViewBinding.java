/*
 * Connects and releases the single title text view of the group-heading holder.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class InvestAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private InvestAdapter.TitleViewHolder target;

  public InvestAdapter$TitleViewHolder_ViewBinding(InvestAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if tv_bid_title is missing from the item view or is not
    // a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_bid_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    InvestAdapter.TitleViewHolder target = this.target;
    // Only the first unbind succeeds; a repeat finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
