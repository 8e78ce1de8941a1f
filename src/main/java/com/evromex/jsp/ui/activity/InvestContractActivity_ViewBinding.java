/*
 * Generated ButterKnife binder for InvestContractActivity: the constructor looks up the PDF view
 * in source and stores it on the target, and unbind clears it.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.evromex.jsp.R;

public class InvestContractActivity_ViewBinding implements Unbinder {
    private InvestContractActivity target;

    public InvestContractActivity_ViewBinding(InvestContractActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no view with this id or it is not a PDFView.
        target.mPDFView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPDFView'", PDFView.class);
    }

    @Override
    public void unbind() {
        InvestContractActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPDFView = null;
    }
}
