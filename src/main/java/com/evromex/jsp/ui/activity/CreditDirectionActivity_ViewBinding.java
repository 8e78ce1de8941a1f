/*
 * Binds and releases the one view field of CreditDirectionActivity. The constructor finds the
 * required ImageView by id and stores it in mContent; unbind clears it and throws if the bindings
 * were already cleared.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class CreditDirectionActivity_ViewBinding implements Unbinder {
  private CreditDirectionActivity target;

  public CreditDirectionActivity_ViewBinding(CreditDirectionActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditDirectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
