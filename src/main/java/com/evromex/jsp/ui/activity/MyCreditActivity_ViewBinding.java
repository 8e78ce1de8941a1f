/*
 * Assigns MyCreditActivity's three view fields from the given root view and routes taps on the
 * credit-direction view to onClick. unbind undoes all of this once. Each lookup is by id and fails
 * with the quoted field name if the view is missing or has the wrong type.
 */
package com.evromex.jsp.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class MyCreditActivity_ViewBinding implements Unbinder {
  private MyCreditActivity target;

  private View clickView;

  public MyCreditActivity_ViewBinding(final MyCreditActivity target, View view) {
    this.target = target;

    target.mCredit = Utils.findRequiredViewAsType(view, R.id.credit, "field 'mCredit'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

    // Kept in a field so that unbind can detach the listener. The debouncing listener drops rapid
    // repeat taps.
    clickView = Utils.findRequiredView(view, R.id.credit_direction, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCreditActivity target = this.target;
    // target is cleared just below, so a second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCredit = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
