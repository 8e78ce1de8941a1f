/*
 * Lists system messages in a pull-to-refresh RecyclerView, fetching them twenty per page and
 * appending each page as it arrives. A pull resets to page 1 and clears the list. Scrolling down
 * near the end asks for the next page while currentPage is below the server's totalPages. The
 * loading flag is set by the scroll listener and by onStart and cleared in onFinish, so only one
 * page request is pending at a time. A successful reply with code 1 also marks messages as read.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.SystemMsgAdapter;
import com.evromex.jsp.model.SystemMsg;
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
 * Description: 我的消息(系统消息)
 */

public class MyMessageActivity extends BaseActivity {
    private JspPullToRefresh refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private SystemMsgAdapter adapter;
    /**
     * The adapter was built on this same list, so every change here must be followed by a notify
     * call.
     */
    private List<SystemMsg.ListBean> messages = new ArrayList<>();
    /**
     * Total page count from the latest reply. It is 0 until the first reply, so scrolling cannot
     * load a page before then.
     */
    private int totalPages;
    /**
     * Scrolling loads the next page once the last visible position is within this many items of
     * the end.
     */
    private int visibleThreshold = 5;
    /**
     * Last page requested. It is 1-based to match pageNumber.
     */
    private int currentPage = 1;
    /**
     * Set when a page request starts and cleared in onFinish, so scrolling cannot start a second
     * page request while one is pending.
     */
    private boolean loading = false;
    private ImageView headerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The adapter and layout manager are created before initToolbar, because initRecyclerView
        // attaches both.
        adapter = new SystemMsgAdapter(this, messages);
        layoutManager = new LinearLayoutManager(this);
        bindViews();
        initToolbar();
        setupHeader(true, -1);
    }

    private void initToolbar() {
        initBackButton();
        setTitleText("我的消息");
        // loadMessages is called only from the refresh listener and the scroll listener. The
        // scroll listener needs totalPages from an earlier reply, so the first page has to come
        // from a refresh.
        initPullToRefresh();
        initRecyclerView();
    }

    /**
     * Posts one page request. A successful reply appends to messages and never replaces them, so a
     * caller starting over must clear the list first.
     */
    private void loadMessages(int page) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNumber", page);
        requestParams.put("pageSize", 20);

        String url = "https://www.evromex.com/app/newmessage.htm";
        HttpUtil.postWithParams(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String data = new String(responseBody);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    SystemMsg systemMsg = JsonUtil.fromJson(data, SystemMsg.class);
                    if (systemMsg == null) {
                        return;
                    }
                    // Stored before the code check, so a reply with any other code still updates
                    // the page limit.
                    totalPages = systemMsg.getTotalPage();
                    if (systemMsg.getCode() == 1) {
                        HttpUtil.markMessageRead("MESSAGE");
                        List<SystemMsg.ListBean> list = systemMsg.getList();
                        if (list != null && list.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            messages.addAll(list);
                            // Example: with 20 rows already shown and 20 new ones, the range
                            // starts at 40 − 20 = 20 and spans 20 items.
                            adapter.notifyItemRangeInserted(messages.size() - list.size(), list.size());
                        } else {
                            // Shown for any code-1 reply with no items, on any page, not only page
                            // 1.
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page steps the field back, so scrolling asks for that page again.
                if (page > 1 && page == MyMessageActivity.this.currentPage) {
                    // Example: scrolling raised currentPage to 3 and page 3 fails, so the field
                    // returns to 2 and the next qualifying scroll asks for 3 again. A failure for
                    // page 1, or for a page that no longer matches the field, changes nothing.
                    MyMessageActivity.this.currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the refresh indicator stops and
                // loading clears either way.
                refreshLayout.finishRefresh();
                loading = false;
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 40 items and the last visible position at 35, the test 35 ≥ 40 − 5
                // holds, so a downward scroll (dy > 0) fetches the next page.
                int totalItemCount = adapter.getItemCount();
                int lastVisibleItemPositions = layoutManager.findLastVisibleItemPosition();
                if (currentPage < totalPages && (lastVisibleItemPositions >= totalItemCount - visibleThreshold) && dy > 0 && !loading) {
                    currentPage++;
                    loadMessages(currentPage);
                    // Set at once, since onStart runs later; onFinish clears it.
                    loading = true;
                }
            }
        });
    }

    private void initPullToRefresh() {
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and empties the shared list. The adapter is notified before the
                // request, so the old rows disappear at once.
                currentPage = 1;
                messages.clear();
                adapter.notifyDataSetChanged();
                loadMessages(currentPage);
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        refreshLayout.setHeader(headerImage);
    }

    private void bindViews() {
        // These views are looked up by id here rather than with ButterKnife, so the fields stay
        // null until bindViews runs.
        refreshLayout = findView(R.id.ptr_system_msg);
        recyclerView = findView(R.id.rv_system_msg);
        emptyView = findView(R.id.system_msg_empty);
        headerImage = findView(R.id.iv_ptr_header);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired: it starts in onResume here and ends in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
