/*
 * Shows the message list in a RecyclerView bound through ButterKnife, reloading it from the server
 * on every resume. The adapter is built once over the messages list, and each non-empty response
 * replaces that list's contents in place before notifying the adapter, so both share one list
 * object. A loading indicator shows from request start to finish, whatever the outcome.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.MessageCenterAdapter;
import com.evromex.jsp.model.MsgCenter;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MessageCenterAdapter adapter;
    /**
     * The adapter holds this same instance, so it is refilled in place and never reassigned.
     */
    private List<MsgCenter.ListBean> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Binding must precede initViews, because initRecyclerView uses mRecyclerView.
        ButterKnife.bind(this);

        initViews();

        setupHeader(true, -1);
    }

    private void initViews() {
        initBackButton();
        setTitleText("消息中心");
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new MessageCenterAdapter(messages);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, not just the first one.
        loadMessages();
    }

    public void loadMessages() {
        HttpUtil.postWithCommonParams("https://www.p2p-app.example/app/messagecenter.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        MsgCenter msgBean = JsonUtil.fromJson(result, MsgCenter.class);
                        if (msgBean != null) {
                            List<MsgCenter.ListBean> beanList = msgBean.getList();
                            // An empty list from the server leaves the previous messages on
                            // screen.
                            if(beanList.size()>0) {
                                messages.clear();
                                messages.addAll(beanList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The toast shows the throwable's own text.
                showToast(error.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the loader is always hidden.
                hideLoading();
            }
        });
    }
}
