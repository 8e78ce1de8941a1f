package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.evromex.jsp.R;

public class RechargeActivity_ViewBinding implements Unbinder {

    private RechargeActivity activity;

    /**
     * Fields are assigned in the order they are declared; the quoted field names are passed along
     * with each id and type for lookup.
     */
    public RechargeActivity_ViewBinding(RechargeActivity rechargeActivity, View view) {
        this.activity = rechargeActivity;

        rechargeActivity.mBankPic = b.a(view, R.id.bank_pic, "field 'mBankPic'",
                ImageView.class);
        rechargeActivity.mBankCardNo = b.a(view, R.id.bank_no, "field 'mBankCardNo'",
                TextView.class);
        rechargeActivity.mRecharge = b.a(view, R.id.tv_recharge_immediately, "field 'mRecharge'",
                TextView.class);
        rechargeActivity.mReapal = b.a(view, R.id.tv_go_to_reapal, "field 'mReapal'",
                TextView.class);
        rechargeActivity.mBankName = b.a(view, R.id.bank_name, "field 'mBankName'",
                TextView.class);
        rechargeActivity.mWarning = b.a(view, R.id.tv_recharge_warning, "field 'mWarning'",
                TextView.class);
        rechargeActivity.mSingleLimit = b.a(view, R.id.single_limit, "field 'mSingleLimit'",
                TextView.class);
        rechargeActivity.mDayLimit = b.a(view, R.id.day_limit, "field 'mDayLimit'",
                TextView.class);
        rechargeActivity.mMonthLimit = b.a(view, R.id.month_limit, "field 'mMonthLimit'",
                TextView.class);
        rechargeActivity.mQna = b.a(view, R.id.tv_title_right, "field 'mQna'",
                TextView.class);
        rechargeActivity.mAmount = b.a(view, R.id.et_recharge_amount, "field 'mAmount'",
                EditText.class);
    }

}
