/*
 * Connects the eleven @BindView fields of ProfitCalDialog to views in the inflated layout and
 * later clears them. ButterKnife.bind finds this class by the dialog's class name and calls its
 * constructor, which assigns each field directly. This works because the fields are
 * package-private and share this package. unbind nulls the same fields and drops the dialog
 * reference.
 */
package com.evromex.jsp.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.PickerView;

public class ProfitCalDialog_ViewBinding implements Unbinder {
    private ProfitCalDialog target;

    public ProfitCalDialog_ViewBinding(ProfitCalDialog target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type,
        // and the quoted field name is used in that message.
        target.mClose = Utils.findRequiredViewAsType(source, R.id.cal_close, "field 'mClose'", ImageView.class);
        target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_cal_amount, "field 'mEtAmount'", EditText.class);
        target.mEtHorizon = Utils.findRequiredViewAsType(source, R.id.et_cal_horizon, "field 'mEtHorizon'", EditText.class);
        target.mEtApr = Utils.findRequiredViewAsType(source, R.id.et_cal_apr, "field 'mEtApr'", EditText.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_cal_result, "field 'mTvResult'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
        target.mPickerView = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mPickerView'", PickerView.class);
        target.mSelectHorizon = Utils.findRequiredViewAsType(source, R.id.select_horizon, "field 'mSelectHorizon'", ImageView.class);
        target.mPickerLayout = Utils.findRequiredViewAsType(source, R.id.picker_layout, "field 'mPickerLayout'", LinearLayout.class);
        target.mHorizonUnit = Utils.findRequiredViewAsType(source, R.id.horizon_unit, "field 'mHorizonUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfitCalDialog target = this.target;
        // A second unbind throws, because target is cleared here before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field nulled here matches one assigned in the constructor, so a new @BindView field
        // has to be added in both places.
        target.mClose = null;
        target.mEtAmount = null;
        target.mEtHorizon = null;
        target.mEtApr = null;
        target.mTvResult = null;
        target.mCancel = null;
        target.mConfirm = null;
        target.mPickerView = null;
        target.mSelectHorizon = null;
        target.mPickerLayout = null;
        target.mHorizonUnit = null;
    }
}
