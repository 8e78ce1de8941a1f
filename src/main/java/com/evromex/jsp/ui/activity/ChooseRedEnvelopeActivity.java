/*
 * Lets the user pick one red envelope for an investment and returns the choice to the calling
 * activity. The caller supplies demandId and investAmount, and these are posted with the stored
 * user phone. The envelopes that come back are appended to giftList, which the adapter displays.
 * Selecting a row stores its amount and id, and the confirm button hands them back with result
 * code 101, then finishes.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.ChooseRedEnvelopeAdapter;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.model.MatchGiftMoney;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ChooseRedEnvelopeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.confirm)
    TextView mConfirm;

    private String demandId;
    private String investAmount;
    private String userPhone;

    /**
     * Passed to the adapter in initViews; loadRedEnvelopes appends to this same list and then
     * notifies the adapter.
     */
    private List<MatchGiftMoney.ListBean> giftList = new ArrayList<>();
    private ChooseRedEnvelopeAdapter adapter;

    /**
     * 选中的红包ID和金额
     */
    private String giftAmount;
    /**
     * Stays 0, with giftAmount null, until a row is selected.
     */
    private int giftId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_red_envelope);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        demandId = intent.getStringExtra("demandId");
        investAmount = intent.getStringExtra("investAmount");
        // Sent as userName in the request; empty when no user is stored.
        userPhone = (String) PrefsUtil.getValue(this, "current_user_phone", "");

        initViews();
        setupHeader(true, -1);
        loadRedEnvelopes();
    }

    private void initViews() {
        initBackButton();
        setTitleText("红包选择");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseRedEnvelopeAdapter(giftList);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new ChooseRedEnvelopeAdapter.OnSelectListener() {
            @Override
            public void onSelected(String money, int giftMoneyId) {
                giftAmount = money;
                giftId = giftMoneyId;
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("giftAmount", giftAmount);
                intent.putExtra("giftId", giftId);
                // Confirming with no selection returns a null giftAmount and giftId 0.
                setResult(101, intent);
                finish();
            }
        });
    }

    /**
     * 加载可用红包信息
     */
    private void loadRedEnvelopes() {
        RequestParams params = new RequestParams();
        params.put("demandId", demandId);
        params.put("investAmount", investAmount);
        params.put("userName", userPhone);
        // The loading dialog runs from onStart to onFinish, and the library calls onFinish after
        // success and failure alike.
        HttpUtil.postWithParams("https://www.lending.example/app/queryMatchingGiftMoney.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        MatchGiftMoney matchGiftMoney = JsonUtil.fromJson(json, MatchGiftMoney.class);
                        if (matchGiftMoney != null) {
                            List<MatchGiftMoney.ListBean> lists = matchGiftMoney.getList();
                            // A missing or empty list leaves the view unchanged.
                            if (lists != null && lists.size() > 0) {
                                // Example: with an empty list and 3 envelopes received, the
                                // inserted range starts at 3 − 3 = 0 and covers 3 items.
                                giftList.addAll(lists);
                                // Signals the insertion of every added item.
                                adapter.notifyItemRangeInserted(giftList.size() - lists.size(), lists.size());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // ignore
            }
        });
    }
}
