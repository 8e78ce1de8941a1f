/*
 * Shows invite records in a pull-to-refresh list that loads more pages while the user scrolls.
 * loadRecords posts a page number with a fixed page size of 50. The page count from the response
 * goes into totalPages, and the rows are appended to fetchedRecords, which is then copied whole
 * into displayedRecords, the list the adapter draws. The only callers of loadRecords are the
 * refresh listener, which restarts at page 1, and the scroll listener, which asks for the next
 * page. The shared loading flag stops a second scroll request from starting while one is in
 * flight.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.InviteRecordAdapter;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.model.InviteRecord;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录
 */
public class InviteRecordActivity extends BaseActivity {
    private JspPullToRefresh refreshLayout;
    private RecyclerView recordList;
    private TextView emptyView;
    /**
     * Rows the adapter shows. This list object is handed to the adapter in onCreate, so it is only
     * cleared and refilled in place, never replaced.
     */
    private List<InviteRecord.ListBean.PageListBean> displayedRecords = new ArrayList<InviteRecord.ListBean.PageListBean>();
    /**
     * Every row received since the last refresh, in page order; the refresh listener empties it
     * before asking for page 1 again.
     */
    private List<InviteRecord.ListBean.PageListBean> fetchedRecords = new ArrayList<InviteRecord.ListBean.PageListBean>();

    private InviteRecordAdapter adapter;
    /**
     * Shared by the RecyclerView and the scroll listener, which asks it for the last visible
     * position.
     */
    private LinearLayoutManager layoutManager;

    // 当屏幕上还剩多少条的时候开始预加载数据
    private int preloadOffset = 5;

    // 当前页的索引
    private int currentPage = 1;
    // 总页数
    private int totalPages;

    // 是否正在加载数据
    private boolean loading = false;
    /**
     * Handed to the pull-to-refresh layout as its header in setupRefresh.
     */
    private ImageView headerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_record);
        // Both the layout manager and the adapter are created before bindViews and setupViews,
        // because setupRecyclerView attaches them to the list.
        layoutManager = new LinearLayoutManager(this);
        adapter = new InviteRecordAdapter(this, displayedRecords);
        bindViews();
        setupViews();
    }

    /**
     * The parameter shadows the field of the same name, so onFailure compares this requested page
     * with InviteRecordActivity.this.currentPage to tell whether paging has moved on.
     */
    private void loadRecords(final int currentPage) {
        RequestParams params = new RequestParams();
        params.put("pageNum", currentPage);
        params.put("pageSize", 50);
        HttpUtil.postWithParams("https://api.example/app/recommendFriend.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Responses other than 200, empty bodies, unparsable JSON or a missing list are
                // dropped with no message; onFinish still ends the refresh and clears loading.
                if (statusCode == 200) {
                    String string = new String(responseBody);
                    if (!TextUtils.isEmpty(string)) {
                        InviteRecord inviteRecord = JsonUtil.fromJson(string, InviteRecord.class);
                        if (inviteRecord != null) {
                            InviteRecord.ListBean list = inviteRecord.getList();
                            if (list != null) {
                                // Taken from every usable response, so a changed page count takes
                                // effect at once; it gates the scroll listener's paging.
                                totalPages = list.getPageCount();
                                List<InviteRecord.ListBean.PageListBean> pageList = list.getPageList();
                                // An empty page only shows the empty label; rows already on screen
                                // stay, because displayedRecords is not touched.
                                if (pageList != null && pageList.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    // displayedRecords is rebuilt from the whole accumulated list
                                    // rather than appended to. Example: after page 1 and page 2
                                    // with 50 rows each, fetchedRecords holds 100 rows, and
                                    // displayedRecords is cleared and refilled with those 100.
                                    displayedRecords.clear();
                                    fetchedRecords.addAll(pageList);
                                    displayedRecords.addAll(fetchedRecords);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page is asked for again on the next scroll (unless paging restarted).
                if (currentPage > 1 && InviteRecordActivity.this.currentPage == currentPage) {
                    // Example: the scroll listener raised currentPage to 3 and page 3 failed, so
                    // currentPage drops back to 2 and the next qualifying scroll requests page 3
                    // again.
                    InviteRecordActivity.this.currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the spinner stops and loading clears on
                // every outcome.
                refreshLayout.refreshComplete();
                loading = false;
            }
        });
    }

    private void setupViews() {
        initBackButton();
        setTitleRes(R.string.invite_record);

        setupRefresh();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recordList.setHasFixedSize(true);
        recordList.setItemAnimator(new DefaultItemAnimator());
        recordList.setLayoutManager(layoutManager);
        recordList.setAdapter(adapter);
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = adapter.getItemCount();
                // 获取当前占用的最底部的子项position
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // totalPages is 0 until a response arrives, so no scroll paging happens before the
                // first page has loaded.
                if (currentPage < totalPages) {
                    // 判断是否需要开始加载数据
                    if (lastVisibleItem >= total - preloadOffset && dy > 0) {
                        // Example: with 50 rows and preloadOffset 5, once position 45 or later is
                        // visible while scrolling down, and currentPage 1 is below totalPages 3,
                        // page 2 is requested.
                        if (!loading) {
                            // currentPage is raised before the request goes out, so onFailure can
                            // lower it again if this page fails.
                            loadRecords(++currentPage);
                            // onStart comes later, so the flag is set at once; onFinish clears it.
                            loading = true;
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // Paging restarts at 1 and the accumulated rows are dropped. displayedRecords
                // keeps the old rows until a non-empty page 1 arrives and replaces them.
                currentPage = 1;
                fetchedRecords.clear();
                loadRecords(currentPage);
            }

            @Override
            public View getContentView() {
                return recordList;
            }
        });
        refreshLayout.setHeader(headerImage);
    }

    private void bindViews() {
        refreshLayout = findView(R.id.ptr_invite_record);
        recordList = findView(R.id.rv_invite_record);
        emptyView = findView(R.id.tv_invite_record_empty);
        headerImage = findView(R.id.iv_ptr_header);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
