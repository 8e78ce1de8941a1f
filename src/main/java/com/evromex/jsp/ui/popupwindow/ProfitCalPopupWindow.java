/*
 * Declares the views of a calculator-style popup: a close icon, three input fields, a result text,
 * cancel and confirm texts and a picker. They are tagged for ButterKnife and filled by the
 * matching _ViewBinding class, and this class adds no behaviour of its own.
 */
package com.evromex.jsp.ui.popupwindow;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.PickerView;

public class ProfitCalPopupWindow extends PopupWindow {

    @BindView(R.id.cal_close)
    ImageView mClose;
    @BindView(R.id.et_cal_amount)
    EditText mEtAmount;
    @BindView(R.id.et_cal_horizon)
    EditText mEtHorizon;
    @BindView(R.id.et_cal_apr)
    EditText mEtApr;
    @BindView(R.id.tv_cal_result)
    TextView mTvResult;

    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.picker)
    PickerView mPickerView;


}
