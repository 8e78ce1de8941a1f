/*
 * Assigns NewbieGuideActivity's pager, register image and dot row from the given root view and
 * routes register taps to onClick. unbind clears all of these, and it can run only once.
 */
package com.evromex.jsp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class NewbieGuideActivity_ViewBinding implements Unbinder {
  private NewbieGuideActivity target;

  private View registerView;

  public NewbieGuideActivity_ViewBinding(final NewbieGuideActivity target, View view) {
    this.target = target;

    target.mGuide = Utils.findRequiredViewAsType(view, R.id.vp_guide, "field 'mGuide'", ViewPager.class);

    // The register view is looked up once and serves as both the mRegister field and the click
    // source. The description names both uses, so a missing view reports both.
    View view1 = Utils.findRequiredView(view, R.id.register, "field 'mRegister' and method 'onClick'");
    target.mRegister = Utils.castView(view1, R.id.register, "field 'mRegister'", ImageView.class);
    registerView = view1;
    // The debouncing listener passes the tapped view on to onClick and ignores rapid repeat taps.
    registerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.mDotsLayout = Utils.findRequiredViewAsType(view, R.id.dotsLayout, "field 'mDotsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewbieGuideActivity target = this.target;
    // Once target is null, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuide = null;
    target.mRegister = null;
    target.mDotsLayout = null;

    // Removing the listener drops its reference to the activity.
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
