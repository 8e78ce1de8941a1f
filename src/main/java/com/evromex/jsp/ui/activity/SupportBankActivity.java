/*
 * Shows the supported banks and their limits in a RecyclerView, filled by a single request made
 * when the activity is created. The adapter holds the same bankList instance that the response is
 * appended to, so adding the items and notifying the inserted range is enough to display them. A
 * loading indicator covers the request from its start until it finishes.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.SupportBankAdapter;
import com.evromex.jsp.model.SupportBank;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SupportBankActivity extends BaseActivity {
    @BindView(R.id.rv_support_bank) RecyclerView mRecyclerView;

    /**
     * Shared with the adapter by reference, so every change to it needs a matching adapter
     * notification.
     */
    private List<SupportBank.ListBean> bankList = new ArrayList<>();
    private SupportBankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_bank);
        ButterKnife.bind(this);
        initViews();
        setupHeader(true, -1);
        loadBankList();
    }

    /**
     * The adapter exists before loadBankList runs, so the success callback always has an adapter
     * to notify.
     */
    private void initViews() {
        initBackButton();
        setTitleText("支持银行及限额");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupportBankAdapter(bankList);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadBankList() {
        HttpUtil.postWithCommonParams("https://www.lending-app.example/app/channelbanklist.htm", new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    String result = new String(response);
                    if (!TextUtils.isEmpty(result)) {
                        SupportBank supportBank = JsonUtil.fromJson(
                                result, SupportBank.class);
                        if (supportBank != null) {
                            List<SupportBank.ListBean> list = supportBank.getList();
                            // A missing or empty list leaves the screen empty; a failed request
                            // does the same, because onFailure does nothing.
                            if (list != null && list.size() > 0) {
                                bankList.addAll(list);
                                // The inserted range starts at the old size. With 0 items before
                                // and 6 received, bankList.size() - list.size() = 0, so positions
                                // 0 to 5 are announced.
                                adapter.notifyItemRangeInserted(bankList.size() - list.size(), list.size());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
