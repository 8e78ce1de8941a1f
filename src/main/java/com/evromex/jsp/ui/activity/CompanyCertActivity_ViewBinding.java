/*
 * Connects CompanyCertActivity's mContent field to the view with id content, and clears it on
 * unbind.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class CompanyCertActivity_ViewBinding implements Unbinder {
	private CompanyCertActivity target;

	public CompanyCertActivity_ViewBinding(CompanyCertActivity target, View source) {
		this.target = target;

		target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ImageView.class);
	}

	@Override
	public void unbind() {
		// Calling unbind twice throws, because the first call clears target.
		CompanyCertActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mContent = null;
	}
}
