/*
 * Connects FeedbackActivity's annotated fields and click handler to views found under a source
 * view, and undoes this in unbind. ButterKnife.bind in the activity builds this object. The
 * constructor looks up each required view by ID and fails if one is absent, while unbind clears
 * the fields and the submit listener and may run only once.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'mFeedback'", EditText.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", EditText.class);
    // The submit view is fetched once and reused for the field, the debounced click listener that
    // forwards to onClick, and the reference unbind needs to remove that listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
            target.onClick(clicked);
        }
    });
    target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mFeedback = null;
    target.mContact = null;
    target.mSubmit = null;
    target.mError = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
