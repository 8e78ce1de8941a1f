/*
 * Wires RiskEstimateResultActivity's four view fields and routes clicks on the retry and complete
 * views to its onClick. The constructor finds each view by id and fails when one is missing. It
 * keeps the two clickable views so unbind can detach their listeners. unbind clears the fields and
 * listeners and may run only once.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class RiskEstimateResultActivity_ViewBinding implements Unbinder {
    private RiskEstimateResultActivity target;
    private View retryView;
    private View completeView;

    public RiskEstimateResultActivity_ViewBinding(RiskEstimateResultActivity target, View source) {
        this.target = target;

        target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", ImageView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'mResult'", TextView.class);
        target.mAdvice = Utils.findRequiredViewAsType(source, R.id.advice, "field 'mAdvice'", TextView.class);
        View retryView = Utils.findRequiredView(source, R.id.retry, "field 'mRetry' and method 'onClick'");
        // castView checks the type of the view already found, because retry is needed both as a
        // field and as a click source.
        target.mRetry = Utils.castView(retryView, R.id.retry, "field 'mRetry'", TextView.class);
        // Stored in the field so unbind can remove the listener; the local variable of the same
        // name shadows it.
        this.retryView = retryView;
        // DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched, so a quick double tap calls onClick once.
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // complete has no field and is looked up only to attach its click handler.
        View completeView = Utils.findRequiredView(source, R.id.complete, "method 'onClick'");
        this.completeView = completeView;
        completeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RiskEstimateResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPic = null;
        target.mResult = null;
        target.mAdvice = null;
        target.mRetry = null;

        // Detaching the listeners stops the anonymous listeners, which hold the activity, from
        // calling onClick after unbind.
        retryView.setOnClickListener(null);
        retryView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
