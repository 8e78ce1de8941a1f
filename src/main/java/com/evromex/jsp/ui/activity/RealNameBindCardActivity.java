/*
 * Sends a user whose real name is already stored in prefs straight to BankCardManageActivity with
 * the stored ID number, without showing any layout. Otherwise the user types a name and ID, which
 * must both be non-empty, and they are posted with the phone and the device ID. On code 1 both
 * values are saved under keys ending with the phone, which is what lets the next visit skip the
 * form, and the card-binding screen opens. On both paths this activity finishes after starting the
 * next one.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.DeviceUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of opening the depository account: real-name verification, then card binding in
 * BankCardManageActivity, which goes on to the account-opening page. A user who is already
 * verified goes straight to card binding.
 */
public class RealNameBindCardActivity extends BaseActivity {

    private EditText nameInput;
    private EditText idInput;
    private TextView warningText;
    private TextView nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return comes before setContentView, so a verified user never sees this layout
        // and the views stay unbound.
        String realName = (String) PrefsUtil.getValue(this, "real_name" + UserInfoUtil.getCurrentUserPhone(this), "");
        if (!TextUtils.isEmpty(realName)) {
            openBindCard((String) PrefsUtil.getValue(this, "id" + UserInfoUtil.getCurrentUserPhone(this), ""));
            return;
        }
        setContentView(R.layout.activity_real_name_bind_card);
        findViews();
        setupViews();
        setupHeader(true, -1);
    }

    private void findViews() {
        nameInput = findView(R.id.et_real_name);
        idInput = findView(R.id.et_id);
        warningText = findView(R.id.tv_real_name_bind_card_warning);
        nextButton = findView(R.id.tv_real_name_bind_card_next);
    }

    private void setupViews() {
        initBackButton();
        setTitleText("实名认证");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getEditableText().toString().trim();
                String id = idInput.getEditableText().toString().trim();
                // Name is checked before ID, so only the first missing field's warning shows.
                if (TextUtils.isEmpty(name)) {
                    showWarningRes(R.string.no_name);
                } else if (TextUtils.isEmpty(id)) {
                    showWarningRes(R.string.no_id);
                } else {
                    // INVISIBLE keeps the warning's space, so the layout does not move between
                    // attempts.
                    warningText.setVisibility(View.INVISIBLE);
                    submitRealName(name, id);
                }
            }
        });
    }

    private void showWarningRes(int resId) {
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(resId);
    }

    /**
     * BankCardManageActivity shows the ID passed here, masked, next to the stored real name.
     */
    private void openBindCard(String id) {
        Intent intent = new Intent(this, BankCardManageActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
        // finish takes this step off the back stack, so backing out of card binding does not
        // return here.
        finish();
    }

    /**
     * name and id are final because the response handler stores them after the request completes.
     */
    private void submitRealName(final String name, final String id) {
        RequestParams params = new RequestParams();
        params.put("userName", UserInfoUtil.getCurrentUserPhone(this));
        params.put("IdCard", id);
        params.put("realName", name);
        params.put("equipmentNo", DeviceUtil.getDeviceId(this));
        HttpUtil.postWithParams("https://www.app-server.example/app/realNameAuthentication.html", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String response = new String(responseBody);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // getInt and getString throw when the key is missing; the catch only
                            // logs, so nothing is shown to the user.
                            if (jo.getInt("code") == 1) {
                                PrefsUtil.putValue(RealNameBindCardActivity.this, "real_name" + UserInfoUtil.getCurrentUserPhone(RealNameBindCardActivity.this), name);
                                PrefsUtil.putValue(RealNameBindCardActivity.this, "id" + UserInfoUtil.getCurrentUserPhone(RealNameBindCardActivity.this), id);
                                showToastCenter("认证成功");
                                openBindCard(id);
                            } else {
                                showToastCenter(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络连接异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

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
