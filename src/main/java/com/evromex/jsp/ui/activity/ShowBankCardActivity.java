/*
 * Shows the current user's cached bank card. The bank logo and name come from bank_code, and the
 * last four digits come from bank_card_no, both read from PrefsUtil keys suffixed with the current
 * phone. onCreate fills the icon map and binds the views before showCardInfo, because that method
 * uses both.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.BankInfo;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShowBankCardActivity extends BaseActivity {

    /**
     * Maps a bank code to its drawable id. A code not listed leaves the logo unchanged, but the
     * bank name is still set through BankInfo.
     */
    private HashMap<String, Integer> bankIcons = new HashMap<>();
    private ImageView bankLogo;
    private TextView bankNameText;
    private TextView cardNoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bank_card);
        initBankIcons();
        bindViews();
        showCardInfo();
        setupHeader(true, -1);
    }

    private void initBankIcons() {
        bankIcons.put("ICBC", R.drawable.icbc);
        bankIcons.put("ABC", R.drawable.abc);
        bankIcons.put("CCB", R.drawable.ccb);
        bankIcons.put("BOC", R.drawable.boc);
        bankIcons.put("BCOM", R.drawable.bcom);
        bankIcons.put("CIB", R.drawable.cib);
        bankIcons.put("CITIC", R.drawable.citic);
        bankIcons.put("CEB", R.drawable.ceb);
        bankIcons.put("PAB", R.drawable.pab);
        bankIcons.put("PSBC", R.drawable.psbc);
        bankIcons.put("SPDB", R.drawable.spdb);
        bankIcons.put("CMBC", R.drawable.cmbc);
        bankIcons.put("CMB", R.drawable.cmb);
        bankIcons.put("GDB", R.drawable.gdb);
        bankIcons.put("HXB", R.drawable.hxb);
    }

    private void showCardInfo() {
        initBackButton();
        setTitleText("我的银行卡");

        String bankCode = (String) PrefsUtil.getValue(this, "bank_code" + UserInfoUtil.getCurrentUserPhone(this), "");
        if (!TextUtils.isEmpty(bankCode)) {
            // Unknown codes return null, hence the check before setting the image.
            Integer resId = bankIcons.get(bankCode);
            if (resId != null) {
                bankLogo.setImageResource(resId);
            }
            bankNameText.setText(BankInfo.getBankName(bankCode));
        }

        String bankCardNo = (String) PrefsUtil.getValue(this, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(this), "");
        if (!TextUtils.isEmpty(bankCardNo)) {
            // Needs at least four characters. For example, a card number ending in 7890 shows
            // "7890".
            String lastFourNumbers = bankCardNo.substring(bankCardNo.length() - 4);
            cardNoText.setText(lastFourNumbers);
        }
    }

    private void bindViews() {
        bankLogo = findView(R.id.iv_show_bank_pic);
        cardNoText = findView(R.id.tv_show_bank_card_no);
        bankNameText = findView(R.id.tv_show_bank_card_name);
    }

    /**
     * The resume and pause hooks only report page timing to MobclickAgent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
