/*
 * Confirms a finished exchange. It reads the name, amount and type extras that
 * CreditMallDetailActivity sets, writes them into the description, and hides the text area and
 * phone row when type is 1. The phone link opens the dialer and confirm closes the screen.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;

import java.util.Locale;

public class ExchangeSuccessActivity extends BaseActivity {

    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.textArea)
    TextView mTextArea;
    @BindView(R.id.ll_phone)
    LinearLayout mLayoutPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");//商品名
        int num = intent.getIntExtra("amount", 0);//购买数量
        // Defaults to 2, so only an explicit type of 1 hides the text area and phone row.
        int type = intent.getIntExtra("type", 2);

        setupToolbar();
        mDesc.setText(String.format(Locale.getDefault(), "恭喜您成功兑换%s%d份！", name, num));
        if (type == 1) {
            mTextArea.setVisibility(View.GONE);
            mLayoutPhone.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        initBackButton();
        setTitleText("兑换成功");
        setupHeader(true, -1);
        // setFlags replaces the text's other paint flags with underline alone.
        mPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick({R.id.phone, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone:
                Uri uri = Uri.parse("tel:4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                // NEW_TASK is set on the dial intent. ACTION_DIAL only fills in the number, so no
                // call permission is needed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.confirm:
                // Closing this screen goes back to the detail screen, whose onResume reloads the
                // item.
                finish();
                break;
        }
    }

}
