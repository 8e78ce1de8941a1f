/*
 * Shows a paged list of receipt entries under two totals, loading pages from the server on
 * pull-to-refresh and on scrolling near the end. onCreateView builds the adapter and layout
 * manager, binds views, then wires the list and the refresh control. Each reply appends its rows
 * to receiptList, which the adapter shares, and updates the totals and the empty view. The scroll
 * listener and the HTTP callbacks share pageNumber, loading and totalPages to keep one request
 * running and stop at the last page.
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
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.ReceiptAdapter;
import com.evromex.jsp.model.ReceiptDetail;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ToReceiptFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private JspPullToRefresh refreshLayout;
    private ImageView headerImage;

    private LinearLayout emptyView;
    private TextView totalRepayText;
    private TextView sameMonthText;

    private LinearLayoutManager layoutManager;
    private ReceiptAdapter adapter;

    /**
     * Shared with the adapter, so rows are added or cleared here and then the adapter is notified.
     */
    private List<ReceiptDetail.ListBean> receiptList = new ArrayList<>();

    /**
     * Rows from the end at which the next page is fetched: with 20 rows it fires once position 15
     * or later is the last visible.
     */
    private int prefetchThreshold = 5;
    /**
     * Last page requested, counted from 1.
     */
    private int pageNumber = 1;
    /**
     * True from the moment a request starts until onFinish, blocking further scroll loads.
     */
    private boolean loading = false;
    /**
     * Taken from the latest reply; it stays 0 until one arrives, so the scroll check pageNumber <
     * totalPages cannot pass before then.
     */
    private int totalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_receipt, container, false);

        // The adapter and layout manager must exist before init, which installs them on the list.
        adapter = new ReceiptAdapter(getContext(), receiptList);
        layoutManager = new LinearLayoutManager(getContext());

        bindViews(view);

        init();

        return view;
    }

    /**
     * The parameter shadows the field: it is the page this request asks for, while the field may
     * move on meanwhile. Each call asks for 20 rows with status "0".
     */
    private void loadPage(int pageNumber) {
        RequestParams params = new RequestParams();
        params.put("status","0");
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);

        HttpUtil.postWithParams("https://www.lendingapp.example/app/payDetail.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Other status codes and an empty body change nothing on screen; onFinish still
                // runs.
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        ReceiptDetail receiptDetail = JsonUtil.fromJson(result, ReceiptDetail.class);
                        if (receiptDetail != null) {
                            List<ReceiptDetail.ListBean> detailList = receiptDetail.getList();

                            // Updated on every page, so the scroll limit follows the server's
                            // latest count.
                            totalPages = receiptDetail.getTotalPage();

                            String totalRepay = receiptDetail.getTotalRepayMoney();
                            String sameMonth = receiptDetail.getTotalSameMonthMoney();

                            // 更新顶部数据
                            totalRepayText.setText(totalRepay);
                            sameMonthText.setText(sameMonth);

                            if (detailList != null) {
                                receiptList.addAll(detailList);
                                // A refresh emptied the list before this, so every row is rebound.
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Checked even when the parse gave null, so a refresh whose reply has no
                        // rows shows the empty view.
                        if (receiptList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page steps the field back, so scrolling asks for that page again.
                if (pageNumber > 1 && pageNumber == ToReceiptFragment.this.pageNumber) {
                    ToReceiptFragment.this.pageNumber--;
                }
            }

            // Runs after success or failure, stopping the pull animation and letting scrolling
            // load again.
            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                loading = false;
            }
        });
    }

    private void init() {
        initRecyclerView();

        initRefresh();
    }

    private void initRefresh() {
        // 下拉刷新
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over at page 1 and empties the list at once, so old rows vanish before
                // the reply comes.
                pageNumber = 1;
                receiptList.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageNumber);
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        refreshLayout.setHeader(headerImage);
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

                // Both this end-of-list test and dy > 0 are needed, so scrolling up near the end
                // does not load.
                if (lastVisibleItem >= totalItemCount - prefetchThreshold) {
                    if (dy > 0 && !loading && pageNumber < totalPages) {
                        // Example: with pageNumber 2 and totalPages 3 this loads page 3;
                        // afterwards 3 < 3 fails, so no more pages are asked for.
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
        refreshLayout = findView(view, R.id.ptr_to_receipt);
        recyclerView = findView(view, R.id.rv_to_receipt);

        emptyView = findView(view, R.id.ll_trade_detail_empty);

        totalRepayText = findView(view, R.id.tv_amount_total);
        sameMonthText = findView(view, R.id.tv_amount_month);

        headerImage = findView(view, R.id.iv_ptr_header);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so Umeng records time on this page under its class
        // name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
