/*
 * Assigns the description, time and credit text views of a MyCreditAdapter.CreditViewHolder row
 * into the holder's fields by id. On unbind it sets those fields to null and drops its target.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class MyCreditAdapter$CreditViewHolder_ViewBinding implements Unbinder {
    private MyCreditAdapter.CreditViewHolder target;

    public MyCreditAdapter$CreditViewHolder_ViewBinding(MyCreditAdapter.CreditViewHolder target, View source) {
        this.target = target;

        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.credit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'credit'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCreditAdapter.CreditViewHolder target = this.target;
        // A repeated unbind throws IllegalStateException rather than clearing the fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.desc = null;
        target.time = null;
        target.credit = null;
    }
}
