/*
 * Fills the fragment's view fields from the inflated layout by id and type, and clears them again
 * on unbind. The constructor needs the root view that holds all six ids; Butter Knife's
 * findRequiredViewAsType fails when an id is absent or its view has another type, so a layout
 * change shows up at bind time.
 */
package com.evromex.jsp.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class RiskEstimateFragment_ViewBinding implements Unbinder {
  private RiskEstimateFragment target;

  public RiskEstimateFragment_ViewBinding(RiskEstimateFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.first, "field 'mFirst'", RadioButton.class);
    target.mSecond = Utils.findRequiredViewAsType(source, R.id.second, "field 'mSecond'", RadioButton.class);
    target.mThird = Utils.findRequiredViewAsType(source, R.id.third, "field 'mThird'", RadioButton.class);
    target.mFourth = Utils.findRequiredViewAsType(source, R.id.fourth, "field 'mFourth'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    RiskEstimateFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding no longer holds the fragment.
    this.target = null;

    target.mTitle = null;
    target.mFirst = null;
    target.mSecond = null;
    target.mThird = null;
    target.mFourth = null;
    target.radioGroup = null;
  }
}
