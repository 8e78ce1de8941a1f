/*
 * Connects CreditMallDetailActivity to its inflated layout. The constructor looks up each bound
 * view by id and casts it to its field's type, and it sends clicks on sub, plus and exchange to
 * target.onClick. unbind nulls those fields and removes the three click listeners, and it can run
 * only once.
 */
package com.evromex.jsp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.NoScrollWebView;

public class CreditMallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private CreditMallDetailActivity target;

  /**
   * The raw clickable views are kept so unbind can remove their listeners after the fields are
   * cleared.
   */
  private View viewSub;

  private View viewExchange;

  private View viewPlus;

  public CreditMallDetailActivity_ViewBinding(final CreditMallDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'mDots'", LinearLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCredit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'mCredit'", TextView.class);
    target.mLeftAmount = Utils.findRequiredViewAsType(source, R.id.left_amount, "field 'mLeftAmount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    // A clickable view is looked up once, then cast for its field and also kept as a plain View
    // for the listener.
    view = Utils.findRequiredView(source, R.id.sub, "field 'mSub' and method 'onClick'");
    target.mSub = Utils.castView(view, R.id.sub, "field 'mSub'", TextView.class);
    viewSub = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled; all three buttons feed the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectAmount = Utils.findRequiredViewAsType(source, R.id.select_amount, "field 'mSelectAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.plus, "field 'mPlus' and method 'onClick'");
    target.mPlus = Utils.castView(view, R.id.plus, "field 'mPlus'", TextView.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProductDetail = Utils.findRequiredViewAsType(source, R.id.wv_product_detail, "field 'mProductDetail'", NoScrollWebView.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.wv_explain, "field 'mExplain'", NoScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'mExchange' and method 'onClick'");
    target.mExchange = Utils.castView(view, R.id.exchange, "field 'mExchange'", TextView.class);
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreditMallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the already-cleared check is armed before any field is touched.
    this.target = null;

    target.mViewPager = null;
    target.mDots = null;
    target.mName = null;
    target.mCredit = null;
    target.mLeftAmount = null;
    target.mPrice = null;
    target.mSub = null;
    target.mSelectAmount = null;
    target.mPlus = null;
    target.mProductDetail = null;
    target.mExplain = null;
    target.mExchange = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    viewSub.setOnClickListener(null);
    viewSub = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
  }
}
