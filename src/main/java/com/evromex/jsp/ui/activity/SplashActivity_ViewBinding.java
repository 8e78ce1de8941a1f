/*
 * Looks up the three views SplashActivity uses, assigns them to its fields and sends clicks on the
 * skip label to its onClick; unbind clears those fields and removes the listener.
 */
package com.evromex.jsp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity activity;

  private View passView;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * quoted text names the field in the error message.
   */
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.activity = target;
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.vp_intro, "field 'mIntro'",
        ViewPager.class);
    target.mLaunchScreen = Utils.findRequiredViewAsType(source, R.id.sdv_launch_screen, "field 'mLaunchScreen'",
        SimpleDraweeView.class);
    View view = Utils.findRequiredView(source, R.id.pass, "field 'mPass' and method 'onClick'");
    target.mPass = Utils.castView(view, R.id.pass, "field 'mPass'", TextView.class);
    passView = view;
    // The debouncing listener drops a further click that arrives before the first has been
    // handled, so a double tap on skip reaches onClick once.
    passView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The null checks make a second unbind call do nothing.
    if (activity != null) {
      activity.mIntro = null;
      activity.mLaunchScreen = null;
      activity.mPass = null;
      activity = null;
    }
    if (passView != null) {
      passView.setOnClickListener(null);
      passView = null;
    }
  }

}
