/*
 * Connects ChooseRedEnvelopeActivity's mRecyclerView and mConfirm fields to the views with ids
 * recyclerView and confirm, and sets both to null on unbind.
 */
package com.evromex.jsp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class ChooseRedEnvelopeActivity_ViewBinding implements Unbinder {
	private ChooseRedEnvelopeActivity target;

	public ChooseRedEnvelopeActivity_ViewBinding(ChooseRedEnvelopeActivity target, View source) {
		this.target = target;

		// Each lookup fails if its view is missing or has another type, so the layout must contain
		// both ids with the expected widgets.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView
				.class);
		target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
	}

	@Override
	public void unbind() {
		ChooseRedEnvelopeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mConfirm = null;
	}
}
