/*
 * Connects a CreditMallAdapter.CreditMallViewHolder to its row by looking up the picture, name and
 * credit views by id and storing them in the holder. On unbind it sets those three fields back to
 * null.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;

public class CreditMallAdapter$CreditMallViewHolder_ViewBinding implements Unbinder {
    private CreditMallAdapter.CreditMallViewHolder target;

    public CreditMallAdapter$CreditMallViewHolder_ViewBinding(CreditMallAdapter.CreditMallViewHolder target,
            View source) {
        this.target = target;

        // The picture view has to be a Fresco SimpleDraweeView, because the adapter loads the
        // image into it from a URI string.
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.credit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'credit'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditMallAdapter.CreditMallViewHolder target = this.target;
        // Unbinding twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pic = null;
        target.name = null;
        target.credit = null;
    }
}
