/*
 * Lists server-side activities in a RecyclerView inside a pull-to-refresh layout, and opens a
 * tapped item's detail URL in JspWebViewActivity. Each pull clears loadedItems and calls
 * loadActivities, which requests one page. On code 1, the reply's list replaces the contents of
 * items, the list the adapter was built with, and the adapter is notified. onFinish stops the
 * refresh indicator whatever the outcome. A receiver registered in onCreate and unregistered in
 * onDestroy closes the page when a "webview_finish" broadcast arrives.
 */
package com.evromex.jsp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.ActivityCenterAdapter;
import com.evromex.jsp.model.ActivityCenter;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 * 点击某个活动，打开活动详情页
 */
public class ActivityCenterActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private JspPullToRefresh refreshLayout;
    private ImageView headerView;

    private ActivityCenterAdapter adapter;
    /**
     * items is given to the adapter in onCreate and is only ever cleared and refilled in place,
     * never reassigned.
     */
    private List<ActivityCenter.ListBean> items = new ArrayList<>();
    /**
     * Holds the fetched rows; onRefresh empties it before each load, and items is then copied from
     * it.
     */
    private List<ActivityCenter.ListBean> loadedItems = new ArrayList<>();

    private ActivityCenterReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        layoutManager = new LinearLayoutManager(this);
        adapter = new ActivityCenterAdapter(ActivityCenterActivity.this, items);

        findViews();
        initViews();
        setupHeader(true, -1);

        // 收到webview_finish广播时关闭本页面
        receiver = new ActivityCenterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("webview_finish");
        registerReceiver(receiver, filter);
    }

    private void loadActivities() {
        RequestParams params = new RequestParams();
        // Only the first page of up to 100 entries is requested, and nothing asks for further
        // pages.
        params.put("pageNumber", 0);
        params.put("pageSize", 100);
        HttpUtil.postWithParams("https://www.lending-app.example/app/queryAppActivityManager.htm", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (statusCode == 200) {
                            String json = new String(responseBody);
                            if (!TextUtils.isEmpty(json)) {
                                ActivityCenter activityCenter = JsonUtil.fromJson(json,
                                        ActivityCenter.class);
                                if (activityCenter != null) {
                                    if (activityCenter.getCode() == 1) {
                                        List<ActivityCenter.ListBean> list = activityCenter.getList();
                                        if (list != null) {
                                            // Order matters: items is emptied, loadedItems
                                            // (already cleared by onRefresh) takes the reply, and
                                            // items copies it. For example, a reply of 3 entries
                                            // leaves both lists with 3.
                                            items.clear();
                                            loadedItems.addAll(list);
                                            items.addAll(loadedItems);
                                            // the list is rebuilt, so the whole data set changed
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        String message = activityCenter.getMessage();
                                        // A non-1 code that has no message shows no toast.
                                        if (message != null) {
                                            showToast(message);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[]
                            responseBody, Throwable error) {
                        showToast("网络连接异常");
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and failure, so the pull indicator
                        // always stops.
                        super.onFinish();
                        refreshLayout.stopRefresh();
                    }
                });
    }

    ///////////////////////////////////////////
    //                                       //
    //             初始化视图组件             //
    //                                       //
    ///////////////////////////////////////////
    private void initViews() {
        initBackButton();
        setTitleText("活动中心");
        setupRecycler();
        setupRefresh();
    }

    private void setupRefresh() {
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // loadedItems must be emptied here because loadActivities only appends to it.
                loadedItems.clear();
                loadActivities();
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        refreshLayout.setHeader(headerView);
    }

    // 点击item查看活动详情的处理
    private void setupRecycler() {
        // Fixed size tells RecyclerView that changes to its items do not change its own bounds,
        // which saves a layout pass on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ActivityCenterAdapter.ActivityCenterClickListener() {
            @Override
            public void onItemClick(int position) {
                // This ignores taps that arrive while the list is empty, for example just after a
                // refresh has cleared it.
                if (items == null || items.size() <= 0) {
                    return;
                }
                ActivityCenter.ListBean item = items.get(position);
                if (item != null) {
                    String detailUrl = item.getDetailUrl();
                    Intent intent = new Intent(getBaseContext(), JspWebViewActivity.class);
                    intent.putExtra("detailUrl", detailUrl);
                    intent.putExtra("title", "活动详情");
                    intent.putExtra("hideShare", true);
                    intent.putExtra("from", "banner");
                    startActivity(intent);
                }
            }
        });
    }

    private void findViews() {
        refreshLayout = findView(R.id.ptr_activity_center);
        recyclerView = findView(R.id.rv_activity_center);
        headerView = findView(R.id.iv_ptr_header);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate; Android reports a receiver left
        // registered after destroy as leaked.
        unregisterReceiver(receiver);
    }

    class ActivityCenterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // finish here closes the enclosing activity, since this is an inner class.
            finish();
        }
    }

}
