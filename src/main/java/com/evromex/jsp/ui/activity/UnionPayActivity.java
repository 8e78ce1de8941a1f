/*
 * Lets the user choose a bank and enter an amount, then opens a web view on a recharge gateway
 * page built from those choices. onCreate reads payCompany from the launching intent, binds the
 * views, and wires the listeners and the grid adapter. Only after that does it start loadBankList,
 * so the adapter exists when the async reply arrives. The shared bankList feeds the adapter, and
 * bankCode holds the latest selection, which startRecharge puts into the URL. The amount field's
 * watcher changes the confirm button's look and trims input to two decimals, while the confirm
 * click rejects an empty amount before building the URL.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.BankAdapter;
import com.evromex.jsp.model.Bank;
import com.evromex.jsp.ui.view.JspEditText;
import com.evromex.jsp.ui.view.JspGridView;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class UnionPayActivity extends BaseActivity {

    private JspGridView bankGrid;
    private JspEditText amountInput;
    private TextView warningText;
    private TextView confirmButton;
    private TextView goToReapalButton;
    /**
     * Read once from the launching intent's "payCompany" extra and passed unchanged into the
     * recharge URL.
     */
    private String payCompany;

    private BankAdapter bankAdapter;

    /**
     * The same list object is given to BankAdapter; loadBankList fills it and the selection
     * listener reads it by position.
     */
    private List<Bank.BankListBean> bankList = new ArrayList<>();
    /**
     * Bank code of the last selected grid entry; it starts empty, so a recharge with no selection
     * sends an empty bankcode parameter.
     */
    private String bankCode = "";
    private final String rechargeWay = "WEB";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_union_pay);

        Intent intent = getIntent();

        payCompany = intent.getStringExtra("payCompany");

        findViews();

        setupViews();

        setupHeader(true, -1);
        loadBankList();
    }

    private void loadBankList() {

        HttpUtil.postWithCommonParams("https://www.lender.example/app/getBankInfo.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 reply is used; an empty body or one JsonUtil cannot turn into a Bank
                // leaves the list as it was, and onFailure does nothing, so the grid stays empty
                // on error.
                if (statusCode == 200) {
                    String responseString = new String(responseBody);
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }

                    Bank bank = JsonUtil.fromJson(responseString, Bank.class);
                    if (bank == null) {
                        return;
                    }

                    List<Bank.BankListBean> banks = bank.getBankList();

                    bankList.addAll(banks);
                    // Server banks come first, then one extra entry with an empty code and a fixed
                    // label is appended, so the last grid cell selects that entry.
                    Bank.BankListBean bankUnionPay = new Bank.BankListBean("", "银联");
                    bankList.add(bankUnionPay);

                    bankAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void setupViews() {
        initBackButton();
        setTitleRes(R.string.recharge);

        confirmButton.setOnClickListener(clickListener);
        goToReapalButton.setOnClickListener(clickListener);

        amountInput.addTextChangedListener(amountWatcher);

        bankAdapter = new BankAdapter(this, bankList);
        bankAdapter.setOnBankSelectedListener(new BankAdapter.OnBankSelectedListener() {
            @Override
            public void onBankSelected(int position, ViewGroup parent) {
                // Guards the get while the list is still empty; a null bean keeps the previous
                // bankCode.
                if (bankList.size() > 0) {
                    Bank.BankListBean bankBean = bankList.get(position);

                    if (bankBean != null) {
                        bankCode = bankBean.getBankCode();
                    }

                }

                // only one bank can stay checked
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        // Every child of parent other than the tapped position is cast to
                        // RadioButton and unchecked, so each grid cell view must be a RadioButton.
                        RadioButton otherRadioButton = (RadioButton) parent.getChildAt(i);
                        otherRadioButton.setChecked(false);
                    }

                }

            }
        });
        bankGrid.setAdapter(bankAdapter);


    }

    private void findViews() {
        bankGrid = findView(R.id.gv_bank);
        amountInput = findView(R.id.et_amount);
        warningText = findView(R.id.tv_warning);
        confirmButton = findView(R.id.tv_confirm);
        goToReapalButton = findView(R.id.tv_go_to_reapal);
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_confirm:
                    String amountString = amountInput.getEditableText().toString().trim();
                    // The text is trimmed, so an amount of only spaces counts as empty and shows
                    // the warning instead of starting a recharge.
                    if (TextUtils.isEmpty(amountString)) {
                        showWarning("请输入充值金额");
                        return;
                    }

                    startRecharge(amountString);
                    break;

                case R.id.tv_go_to_reapal:
                    // Opens ReapalActivity without passing the amount or the selected bank.
                    startActivity(new Intent(getBaseContext(), ReapalActivity.class));
                    break;
            }

        }
    };

    private void startRecharge(String amountString) {
        // Example: with amount "100.5", rechargeWay WEB and bankCode "X", the query reads
        // depositAmount=100.5&payCompany=<payCompany>&rechargeWay=WEB&bankcode=X; the text from
        // HttpUtil.getCommonQuery is then appended directly after it.
        String url = String.format("%s?depositAmount=%s&payCompany=%s&rechargeWay=%s&bankcode=%s",
                "https://www.lender.example/bankStorage/gateway/recharge.html", amountString, payCompany, rechargeWay, bankCode);
        url += HttpUtil.getCommonQuery();

        Intent intent = new Intent(this, JspWebViewActivity.class);
        intent.putExtra("title", "充值");
        intent.putExtra("detailUrl", url);
        intent.putExtra("hideShare", true);
        startActivity(intent);

    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text hides any earlier warning and gives the confirm button its active
            // background; emptying the field switches to the unclickable look, but the click
            // handler still does its own empty check.
            if (s.length() > 0) {
                warningText.setVisibility(View.INVISIBLE);
                confirmButton.setBackgroundResource(R.drawable.selector_yellow_big_conner);
            } else {
                confirmButton.setBackgroundResource(R.drawable.shape_round_corner_unclickable_big);
            }

            // keep at most two decimal places
            String value = s.toString();
            int index = value.indexOf(".");
            // No dot (-1) or a dot at the very start (0) leaves the text untouched.
            if (index <= 0) return;

            int count = value.length() - index - 1;
            // count is the number of digits after the dot; for "12.345" index is 2 and count is 3,
            // so the character at index 5 (the '5') is deleted, giving "12.34". The edit fires
            // this watcher again, which repeats until two decimals remain.
            if (count > 2) {
                s.delete(index + 3, index + 4);
            }

        }
    };

    /**
     * Only the empty-amount check calls this; the watcher hides the warning again once text is
     * entered.
     */
    private void showWarning(String string) {
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(string);
    }

}
