/*
 * Binds the six views of a ChooseRedEnvelopeAdapter row into the holder's fields by resource id:
 * the name, limit amount, limit day, amount and validity text views and the select radio button.
 * On unbind it sets all six fields back to null.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class ChooseRedEnvelopeAdapter$ChooseRedEnvelopeViewHolder_ViewBinding implements Unbinder {
    private ChooseRedEnvelopeAdapter.ChooseRedEnvelopeViewHolder target;

    public ChooseRedEnvelopeAdapter$ChooseRedEnvelopeViewHolder_ViewBinding(
            ChooseRedEnvelopeAdapter.ChooseRedEnvelopeViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.limitAmount = Utils.findRequiredViewAsType(source, R.id.limit_amount, "field 'limitAmount'", TextView.class);
        target.limitDay = Utils.findRequiredViewAsType(source, R.id.limit_day, "field 'limitDay'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.validity = Utils.findRequiredViewAsType(source, R.id.validity, "field 'validity'", TextView.class);
        // The select view has to be a RadioButton, because the typed lookup throws if the view
        // under that id is of another type.
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", RadioButton.class);
    }

    @Override
    public void unbind() {
        ChooseRedEnvelopeAdapter.ChooseRedEnvelopeViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.limitAmount = null;
        target.limitDay = null;
        target.amount = null;
        target.validity = null;
        target.select = null;
    }
}
