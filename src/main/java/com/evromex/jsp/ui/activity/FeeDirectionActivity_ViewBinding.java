/*
 * Connects FeeDirectionActivity to its layout by binding the content ImageView; unbind clears that
 * field and throws if called a second time.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class FeeDirectionActivity_ViewBinding implements Unbinder {
  private FeeDirectionActivity target;

  public FeeDirectionActivity_ViewBinding(FeeDirectionActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view is
    // not an ImageView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeeDirectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
