package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

/**
 * Binds description, time and credit views by id, failing when an id is missing or a view has
 * another type.
 */
public class MyCreditAdapter$CreditViewHolder_ViewBinding implements Unbinder {
    private MyCreditAdapter.CreditViewHolder target;

    public MyCreditAdapter$CreditViewHolder_ViewBinding(MyCreditAdapter.CreditViewHolder target, View source) {
        this.target = target;

        target.desc = Utils.a(source, R.id.desc, "field 'desc'", TextView.class);
        target.time = Utils.a(source, R.id.time, "field 'time'", TextView.class);
        target.credit = Utils.a(source, R.id.credit, "field 'credit'", TextView.class);
    }
}
