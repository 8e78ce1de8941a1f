/*
 * Fills the question and answer text fields of a BidQnaAdapter.BidQnaViewHolder from the views of
 * its row, and sets both fields back to null on unbind.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class BidQnaAdapter$BidQnaViewHolder_ViewBinding implements Unbinder {
    private BidQnaAdapter.BidQnaViewHolder target;

    public BidQnaAdapter$BidQnaViewHolder_ViewBinding(BidQnaAdapter.BidQnaViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the row has no view with that
        // id or the view is not a TextView.
        target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    }

    @Override
    public void unbind() {
        BidQnaAdapter.BidQnaViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.question = null;
        target.answer = null;
    }
}
