/*
 * Collects a feedback text and an optional contact string, checks the text locally, and posts both
 * with the stored user phone to the feedback endpoint. ButterKnife binds the four views in
 * onCreate and routes taps on the submit view to onClick. showError toggles the inline error line,
 * and the response handler drives the loading indicator and closes the screen once the server
 * answers with a body that parses.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback) EditText mFeedback;
    @BindView(R.id.contact) EditText mContact;
    @BindView(R.id.submit) TextView mSubmit;
    @BindView(R.id.error) TextView mError;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setupTitle();
        setupHeader(true,-1);
    }

    private void setupTitle() {
        initBackButton();
        setTitleText("我要反馈");
    }

    @OnClick({ R.id.submit })
    public void onClick(View view) {
        // Trimmed before checking, so input made only of spaces counts as empty and surrounding
        // spaces never count toward the length.
        final String feedback = mFeedback.getEditableText().toString().trim();
        String contact = mContact.getEditableText().toString().trim();
        // The saved phone is read with an empty string as the fallback and is sent as it stands,
        // even when empty.
        String userName = (String) PrefsUtil.getValue(this, "current_user_phone", "");
        if (TextUtils.isEmpty(feedback)) {
            showError(true, "请先输入您要反馈的内容");
        } else {
            // Length is counted after trimming, one per UTF-16 char, so "  abcdefghi  " trims to 9
            // and fails, while ten Chinese characters pass.
            if (feedback.length() < 10) {
                showError(true, "您好，输入内容不能少于10个字");
            } else {
                // Clears any earlier validation message before the request goes out.
                showError(false, null);
                RequestParams params = new RequestParams();
                params.put("content", feedback);
                params.put("contactusername", contact);
                params.put("phone", userName);
                HttpUtil.postWithParams("https://www.app-backend.example/app/feedback.htm", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The reply is acted on only when it is a 200 with a non-empty body that
                        // parses to CodeData; any other reply leaves the screen open with the
                        // fields intact.
                        if (statusCode == 200) {
                            String jsonData = new String(responseBody);
                            if (!TextUtils.isEmpty(jsonData)) {
                                CodeData data = JsonUtil.parseCodeData(jsonData);
                                if (data != null) {
                                    int code = data.getCode();
                                    String message = data.getMessage();
                                    // Code 1 clears both fields; for any other code the server
                                    // message is still shown and the screen still finishes.
                                    if(code == 1) {
                                        mFeedback.setText("");
                                        mContact.setText("");
                                    }
                                    showToastCenter(message);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * With visible false the message is ignored, and INVISIBLE is used rather than GONE so the
     * error row keeps its space and the form does not jump when it toggles.
     */
    private void showError(boolean visible, String message) {
        if (visible) {
            mError.setVisibility(View.VISIBLE);
            mError.setText(message);
        } else {
            mError.setVisibility(View.INVISIBLE);
        }
    }
}
