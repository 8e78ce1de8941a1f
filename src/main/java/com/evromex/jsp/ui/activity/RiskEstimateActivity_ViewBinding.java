/*
 * Connects RiskEstimateActivity's three annotated view fields to the views in its layout and
 * clears them again on unbind. The constructor looks up each view by id and type and fails if one
 * is absent; unbind may run only once.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.NoScrollViewPager;

public class RiskEstimateActivity_ViewBinding implements Unbinder {
    private RiskEstimateActivity target;

    public RiskEstimateActivity_ViewBinding(RiskEstimateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mPrev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'mPrev'", TextView.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mNext'", TextView.class);
    }

    @Override
    public void unbind() {
        RiskEstimateActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPrev = null;
        target.mNext = null;
    }
}
