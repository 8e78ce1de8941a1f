/*
 * Binds the three views of SupportBankAdapter.SupportBankViewHolder: the bank icon, the bank name
 * and the limit text. The constructor looks up each view by id in the source and checks its type,
 * failing if any view is missing or of another class. unbind sets the target and all three fields
 * to null, and it throws IllegalStateException if called again once the bindings are cleared.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class SupportBankAdapter$SupportBankViewHolder_ViewBinding implements Unbinder {
  private SupportBankAdapter.SupportBankViewHolder target;

  public SupportBankAdapter$SupportBankViewHolder_ViewBinding(
      SupportBankAdapter.SupportBankViewHolder target, View source) {
    this.target = target;

    target.bankPic = Utils.findRequiredViewAsType(source, R.id.bank_pic, "field 'bankPic'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
  }

  @Override
  public void unbind() {
    SupportBankAdapter.SupportBankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankPic = null;
    target.bankName = null;
    target.limit = null;
  }
}
