/*
 * Binds CreditMallActivity's three view fields. The constructor finds the required credit
 * TextView, TabLayout and RecyclerView by id in the source view and assigns them. unbind sets all
 * three back to null.
 */
package com.evromex.jsp.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class CreditMallActivity_ViewBinding implements Unbinder {
  private CreditMallActivity target;

  public CreditMallActivity_ViewBinding(CreditMallActivity target, View source) {
    this.target = target;

    target.mCredit = Utils.findRequiredViewAsType(source, R.id.my_credit, "field 'mCredit'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException.
    this.target = null;

    target.mCredit = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
  }
}
