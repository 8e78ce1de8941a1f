/*
 * Shows withdrawal records as a paged list with pull-to-refresh and loading on scroll near the
 * end. Pages are fetched 20 at a time; each reply is appended to pendingRecords, and records, the
 * list the adapter shows, is rebuilt as a copy of it. A refresh resets to page 1 and clears only
 * pendingRecords, so old rows stay visible until the first page returns. The scroll listener and
 * the HTTP callbacks share pageNumber, loading and totalPages to allow one request at a time and
 * stop at the last page.
 */
package com.evromex.jsp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.RechargeWithdrawAdapter;
import com.evromex.jsp.model.RechargeWithdrawDetail;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDetailFragment extends BaseFragment {
    private JspPullToRefresh refreshLayout;
    private RecyclerView recyclerView;
    private ImageView headerImage;

    private LinearLayout emptyView;

    private LinearLayoutManager layoutManager;
    private RechargeWithdrawAdapter adapter;

    /**
     * The list the adapter draws; it is only refilled from pendingRecords, never added to
     * directly.
     */
    private List<RechargeWithdrawDetail.QueryListBean> records = new ArrayList<>();
    /**
     * Every row received since the last refresh, in page order.
     */
    private List<RechargeWithdrawDetail.QueryListBean> pendingRecords = new ArrayList<>();

    /**
     * With 20 rows loaded, the next page is asked for once position 15 or later is the last
     * visible.
     */
    private int prefetchThreshold = 5;
    private int pageNumber = 1;
    private boolean loading = false;
    /**
     * 0 until a reply arrives, which keeps the scroll listener from loading before the first page.
     */
    private int totalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // Created before bindViews and the init calls, which hand them to the list.
        adapter = new RechargeWithdrawAdapter(getContext(), records, 1);
        layoutManager = new LinearLayoutManager(getContext());

        bindViews(view);
        initRefresh();
        initRecyclerView();
        return view;
    }

    private void initRefresh() {
        // 下拉刷新
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                pendingRecords.clear();
                // records is left as it is, so the old rows stay on screen until the reply
                // rebuilds them.
                loadPage(pageNumber);
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        refreshLayout.setHeader(headerImage);
    }

    /**
     * The parameter shadows the field and names the page this request is for.
     */
    private void loadPage(int pageNumber) {
        RequestParams params = new RequestParams();
        params.put("pageSize", 20);
        params.put("pageNumber", pageNumber);

        HttpUtil.postWithParams("https://www.lendingapp.example/app/queryWithdrawals.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        RechargeWithdrawDetail detail = JsonUtil.fromJson(result, RechargeWithdrawDetail.class);
                        if (detail != null) {
                            totalPages = detail.getTotalPage();

                            List<RechargeWithdrawDetail.QueryListBean> withdrawRecords =
                                    detail.getQueryList();

                            if (withdrawRecords != null) {
                                // Example: page 1 gives 20 rows, then page 2 gives 20 more;
                                // pendingRecords holds 40, and records is cleared and refilled
                                // with those 40.
                                records.clear();
                                pendingRecords.addAll(withdrawRecords);
                                records.addAll(pendingRecords);
                                // The whole list was replaced, so every row is rebound.
                                adapter.notifyDataSetChanged();
                            }

                            // Only reached when the reply parsed; a failed or empty reply leaves
                            // the empty view as it was.
                            if (records.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page steps the field back, so scrolling asks for that page again.
                if (pageNumber > 1 && pageNumber == WithdrawDetailFragment.this.pageNumber) {
                    // Example: the field is 3 and page 3 fails, so it goes back to 2; the check
                    // skips this if a refresh has already reset the field to 1.
                    WithdrawDetailFragment.this.pageNumber--;
                }
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, ending the pull animation and reopening scroll
                // loading.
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

                int totalItemCount = adapter.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Needs both the near-end position and a downward scroll (dy > 0) before it checks
                // for a free slot and a remaining page.
                if (lastVisibleItem >= totalItemCount - prefetchThreshold) {
                    if (dy > 0 && !loading && pageNumber < totalPages) {
                        loadPage(++pageNumber);
                        // Set right after the call returns, since onStart runs later; onFinish
                        // clears it.
                        loading = true;
                    }
                }
            }
        });
    }

    private void bindViews(View view) {
        refreshLayout = findView(view, R.id.ptr_withdraw);
        recyclerView = findView(view, R.id.rv_withdraw);

        emptyView = findView(view, R.id.ll_trade_detail_empty);

        headerImage = findView(view, R.id.iv_ptr_header);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so Umeng counts this page by its simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
