/*
 * Finds the RecyclerView in the inflated layout and assigns it to SupportBankActivity's field;
 * unbind clears that field and drops the activity, and calling it again does nothing.
 */
package com.evromex.jsp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class SupportBankActivity_ViewBinding implements Unbinder {
  private SupportBankActivity target;

  public SupportBankActivity_ViewBinding(SupportBankActivity target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_support_bank, "field 'mRecyclerView'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.mRecyclerView = null;
      target = null;
    }
  }

}
