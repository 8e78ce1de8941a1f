package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;

/**
 * Binds the image, name and credit views by id; the pic view must be a SimpleDraweeView.
 */
public class CreditMallAdapter$CreditMallViewHolder_ViewBinding implements Unbinder {
    private CreditMallAdapter.CreditMallViewHolder target;

    public CreditMallAdapter$CreditMallViewHolder_ViewBinding(CreditMallAdapter.CreditMallViewHolder target,
            View source) {
        this.target = target;

        target.pic = Utils.a(source, R.id.pic, "field 'pic'", SimpleDraweeView.class);
        target.name = Utils.a(source, R.id.name, "field 'name'", TextView.class);
        target.credit = Utils.a(source, R.id.credit, "field 'credit'", TextView.class);
    }
}
