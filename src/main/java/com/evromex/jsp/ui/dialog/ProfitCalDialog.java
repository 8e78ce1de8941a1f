/*
 * Computes simple interest from an amount, a horizon and an annual rate typed into three fields,
 * in a window at the bottom of the screen that updates live. Each edit to any field runs
 * updateResult through the shared TextWatcher, which passes non-empty values to calculate. The
 * horizon unit, 月 or 天, lives in selectedUnit and is changed through a picker panel: the select
 * control opens it, and cancel or confirm closes it. fillFromBid can prefill rate, horizon and
 * unit from a bid, and each setText it makes also triggers a recalculation.
 */
package com.evromex.jsp.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.view.PickerView;

import java.util.Locale;

public class ProfitCalDialog extends BaseDialog {
    @BindView(R.id.cal_close) ImageView mClose;
    @BindView(R.id.et_cal_amount) EditText mEtAmount;
    @BindView(R.id.et_cal_horizon) EditText mEtHorizon;
    @BindView(R.id.et_cal_apr) EditText mEtApr;
    @BindView(R.id.tv_cal_result) TextView mTvResult;
    @BindView(R.id.cancel) TextView mCancel;
    @BindView(R.id.confirm) TextView mConfirm;
    @BindView(R.id.picker) PickerView mPickerView;
    @BindView(R.id.select_horizon) ImageView mSelectHorizon;
    @BindView(R.id.picker_layout) LinearLayout mPickerLayout;
    @BindView(R.id.horizon_unit) TextView mHorizonUnit;
    /**
     * Empty until a bid fills it, the picker reports a choice or cancel takes the shown unit; while
     * empty, calculate yields 0.00 because neither unit branch matches.
     */
    private String selectedUnit = "";
    /**
     * These are the picker's choices, and calculate recognises only these two strings.
     */
    private String[] units = new String[]{"月", "天"};

    private Context context;

    private InputMethodManager imm;

    public ProfitCalDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public void fillFromBid(BidPo bid) {
        // The % sign is stripped, so a rate such as "12%" becomes "12".
        String apr = bid.getInterestRate().replace("%", "");
        String horizon = bid.getTimeLimit_1();
        String horizonUnit = bid.getTimeLimitUnit();

        mEtApr.setText(apr);
        mEtHorizon.setText(horizon);
        // Any other unit code leaves both the shown unit and selectedUnit unchanged.
        if (TextUtils.equals(horizonUnit, "LOAN_BY_MONTH")) {
            mHorizonUnit.setText("月");
            selectedUnit = "月";
        } else if (TextUtils.equals(horizonUnit, "LOAN_BY_DAY")) {
            mHorizonUnit.setText("天");
            selectedUnit = "天";
        }
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_profit_cal, null);
        // Fills the @BindView fields from rootView; they are null before this, so bindListeners
        // must come after it.
        ButterKnife.bind(this, rootView);
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

        bindListeners();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);

        // The window spans the full width, wraps its height and sits at the bottom; the keyboard
        // is asked to show at once and to pan the window instead of resizing it.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.black_half_alpha);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void bindListeners() {
        mPickerView.setPickerDividerColor(Color.TRANSPARENT);
        mPickerView.setPickerDividerHeight(50.0);
        mPickerView.setData(units);
        mClose.setOnClickListener(clickListener);
        mSelectHorizon.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);

        // All three fields share one watcher, so an edit to any of them recomputes the result from
        // all three.
        mEtAmount.addTextChangedListener(textWatcher);
        mEtHorizon.addTextChangedListener(textWatcher);
        mEtApr.addTextChangedListener(textWatcher);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cal_close:
                    dismiss();
                    break;
                case R.id.select_horizon:
                    // Hides the soft keyboard before the picker panel is shown.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    mPickerLayout.setVisibility(View.VISIBLE);
                    // Each opening installs a new callback that replaces the previous one. A
                    // choice only updates selectedUnit; the shown unit changes on confirm.
                    mPickerView.setSelectCallback(new PickerView.SelectCallback() {
                        @Override
                        public void onSelect(String unit) {
                            selectedUnit = unit;
                        }
                    });
                    break;
                case R.id.cancel:
                    // The unconfirmed choice is dropped: the unit goes back to the one shown.
                    selectedUnit = mHorizonUnit.getText().toString();
                    mPickerLayout.setVisibility(View.GONE);
                    break;
                case R.id.confirm:
                    // When nothing has been chosen, the shown unit stays and nothing is
                    // recalculated, but the panel still closes.
                    if (!TextUtils.isEmpty(selectedUnit)) {
                        mHorizonUnit.setText(selectedUnit);
                        updateResult();
                    }
                    mPickerLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {
            updateResult();
        }
    };

    private void calculate(String amount, String horizon, String rate) {
        try {
            double prin = Double.parseDouble(amount);
            double time = Double.parseDouble(horizon);
            double annuRat = Double.parseDouble(rate);

            double inter = 0;
            if (TextUtils.equals(selectedUnit, "月")) {
                // Example in months: amount 10000, horizon 3 and rate 12 give 10000 × 12 × 3 /
                // 1200 = 300.00.
                inter = prin * annuRat * time / 1200.0;
            } else if (TextUtils.equals(selectedUnit, "天")) {
                // Example in days: amount 10000, horizon 30 and rate 12 give 3600000 / 36500 ≈
                // 98.63.
                inter = prin * annuRat * time / 36500.0;
            }

            // Formatting follows the device locale, so the decimal separator may be a comma.
            String result = String.format(Locale.getDefault(), "%.2f", inter);
            mTvResult.setText(result);
        } catch (NumberFormatException e) {
            // On input that cannot be parsed, such as ".", the previous result text is left as it
            // was.
            e.printStackTrace();
        }
    }

    private void updateResult() {
        String amount = mEtAmount.getEditableText().toString().trim();
        String horizon = mEtHorizon.getEditableText().toString().trim();
        String rate = mEtApr.getEditableText().toString().trim();
        // If any field is empty, 0.00 is shown without parsing; input made only of whitespace
        // counts as empty after trim.
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(horizon) && !TextUtils.isEmpty(rate)) {
            calculate(amount, horizon, rate);
        } else {
            mTvResult.setText("0.00");
        }
    }
}
