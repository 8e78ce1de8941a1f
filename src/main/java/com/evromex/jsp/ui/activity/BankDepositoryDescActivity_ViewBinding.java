/*
 * Connects BankDepositoryDescActivity's mContent field to the view with id bd_content, and clears
 * it again on unbind.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class BankDepositoryDescActivity_ViewBinding implements Unbinder {
	private BankDepositoryDescActivity target;

	public BankDepositoryDescActivity_ViewBinding(BankDepositoryDescActivity target, View
			source) {
		this.target = target;

		target.mContent = Utils.findRequiredViewAsType(source, R.id.bd_content, "field 'mContent'", ImageView.class);
	}

	@Override
	public void unbind() {
		BankDepositoryDescActivity target = this.target;
		// A second unbind throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mContent = null;
	}
}
