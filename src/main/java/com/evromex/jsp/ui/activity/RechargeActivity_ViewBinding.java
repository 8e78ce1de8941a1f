/*
 * Connects RechargeActivity's annotated view fields to the views under a given root, and clears
 * them again on unbind. The constructor looks up each view id with Utils.findRequiredViewAsType,
 * which fails at once if a view is missing or of the wrong type. It also keeps the activity so
 * that unbind can null the same fields later.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class RechargeActivity_ViewBinding implements Unbinder {

    private RechargeActivity activity;

    /**
     * ButterKnife.bind(this) in RechargeActivity reaches this constructor with the window's decor
     * view, so the ids are searched across the whole window. The quoted field names appear only in
     * the error messages.
     */
    public RechargeActivity_ViewBinding(RechargeActivity rechargeActivity, View view) {
        this.activity = rechargeActivity;

        rechargeActivity.mBankPic = Utils.findRequiredViewAsType(view, R.id.bank_pic, "field 'mBankPic'",
                ImageView.class);
        rechargeActivity.mBankCardNo = Utils.findRequiredViewAsType(view, R.id.bank_no, "field 'mBankCardNo'",
                TextView.class);
        rechargeActivity.mRecharge = Utils.findRequiredViewAsType(view, R.id.tv_recharge_immediately, "field 'mRecharge'",
                TextView.class);
        rechargeActivity.mReapal = Utils.findRequiredViewAsType(view, R.id.tv_go_to_reapal, "field 'mReapal'",
                TextView.class);
        rechargeActivity.mBankName = Utils.findRequiredViewAsType(view, R.id.bank_name, "field 'mBankName'",
                TextView.class);
        rechargeActivity.mWarning = Utils.findRequiredViewAsType(view, R.id.tv_recharge_warning, "field 'mWarning'",
                TextView.class);
        rechargeActivity.mSingleLimit = Utils.findRequiredViewAsType(view, R.id.single_limit, "field 'mSingleLimit'",
                TextView.class);
        rechargeActivity.mDayLimit = Utils.findRequiredViewAsType(view, R.id.day_limit, "field 'mDayLimit'",
                TextView.class);
        rechargeActivity.mMonthLimit = Utils.findRequiredViewAsType(view, R.id.month_limit, "field 'mMonthLimit'",
                TextView.class);
        rechargeActivity.mQna = Utils.findRequiredViewAsType(view, R.id.tv_title_right, "field 'mQna'",
                TextView.class);
        rechargeActivity.mAmount = Utils.findRequiredViewAsType(view, R.id.et_recharge_amount, "field 'mAmount'",
                EditText.class);
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.activity;
        // A second call finds the reference already cleared and throws, so the fields are released
        // at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // After this the activity's fields no longer point at any view from the bound layout.
        target.mBankPic = null;
        target.mBankCardNo = null;
        target.mRecharge = null;
        target.mReapal = null;
        target.mBankName = null;
        target.mWarning = null;
        target.mSingleLimit = null;
        target.mDayLimit = null;
        target.mMonthLimit = null;
        target.mQna = null;
        target.mAmount = null;
    }
}
