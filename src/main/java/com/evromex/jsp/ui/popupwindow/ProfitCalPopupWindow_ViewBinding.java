/*
 * Fills every ButterKnife-annotated field of ProfitCalPopupWindow by looking up its id under the
 * given source view. Each field is assigned once, in the constructor. The string passed with each
 * lookup names the field in the error raised when a view is missing or has the wrong type.
 */
package com.evromex.jsp.ui.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.PickerView;

public class ProfitCalPopupWindow_ViewBinding implements Unbinder {
  private ProfitCalPopupWindow target;

  public ProfitCalPopupWindow_ViewBinding(ProfitCalPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null, so a layout missing any of these
    // ids fails here at bind time instead of later.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.cal_close, "field 'mClose'", ImageView.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_cal_amount, "field 'mEtAmount'", EditText.class);
    target.mEtHorizon = Utils.findRequiredViewAsType(source, R.id.et_cal_horizon, "field 'mEtHorizon'", EditText.class);
    target.mEtApr = Utils.findRequiredViewAsType(source, R.id.et_cal_apr, "field 'mEtApr'", EditText.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_cal_result, "field 'mTvResult'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    target.mPickerView = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mPickerView'", PickerView.class);
  }

  @Override
  public void unbind() {
    // Only this binder's reference is dropped, and the view fields already assigned on the target
    // stay set.
    this.target = null;
  }
}
