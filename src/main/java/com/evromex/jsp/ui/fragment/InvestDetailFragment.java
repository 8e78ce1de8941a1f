/*
 * Lists one bid's investment records page by page in a RecyclerView, with two header views naming
 * the top investor and amount. onActivityCreated reads the BidPo and requests page 1. A scroll
 * listener requests further pages of 30 when the user scrolls down near the end, guarded by
 * isLoading and by totalPages, which each response updates. Each page's records are appended to
 * detailList, the adapter's list, and reported as an inserted range. The handler's onStart,
 * onFailure and onFinish keep isLoading and pageNumber consistent, so a failed page can be
 * requested again.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.InvestDetailAdapter;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.model.InvestDetail;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class InvestDetailFragment extends BaseFragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields, which is why they are not private.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.top_username)
    TextView mTopUsername;
    @BindView(R.id.top_amount)
    TextView mTopAmount;

    private LinearLayoutManager layoutManager;

    private InvestDetailAdapter detailAdapter;
    private List<InvestDetail.ListBean> detailList = new ArrayList<>();

    private BidPo bidPo;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    private int prefetchThreshold = 5;
    private int pageNumber = 1;
    /**
     * Stays 0 until the first response, so scrolling cannot request pages before page 1 arrives.
     */
    private int totalPages;
    /**
     * Blocks a second request while one is running; the scroll listener and onStart set it and
     * onFinish clears it.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_detail, container, false);
        // Binding must come first, since setupRecyclerView uses mRecyclerView.
        ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(getActivity());
        detailAdapter = new InvestDetailAdapter(getContext(), detailList);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bidPo = (BidPo) args.getSerializable("bidPo");
            // No request is made without a BidPo, because loadPage reads its trade id.
            if (bidPo == null)
                return;
            loadPage(pageNumber);
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(detailAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // E.g. with 30 rows and a threshold of 5, a downward scroll that shows index 25 or
                // later requests the next page.
                int totalItemCount = detailAdapter.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // For example, with totalPages 3, pages 2 and 3
                // are requested while pageNumber is 1 and 2, then loading stops at 3.
                boolean hasMorePages = pageNumber < totalPages;
                // Load the next page when scrolling down near the end of the list
                if (hasMorePages && lastVisibleItem >= totalItemCount - prefetchThreshold && dy > 0 && !isLoading) {
                    pageNumber++;
                    loadPage(pageNumber);
                    // Set at once instead of waiting for the handler's onStart, so further scroll
                    // events do not request a page again.
                    isLoading = true;
                }
            }
        });
    }

    private void loadPage(int pageNumber) {
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber);
        // Thirty records per page, the size the paging threshold is measured against.
        params.put("pageSize", 30);
        params.put("tradeId", bidPo.getTradeId());
        String url = "https://www.invest-platform.example/app/appInvestDetail.htm";
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String str = new String(responseBody);
                    if (!TextUtils.isEmpty(str)) {
                        InvestDetail detail = JsonUtil.fromJson(str, InvestDetail.class);
                        if (detail != null) {
                            // Refreshed from every response, so the scroll listener always checks
                            // against the latest total.
                            totalPages = detail.getTotalPage();
                            List<InvestDetail.ListBean> list = detail.getList();
                            String maxUserName = detail.getMaxUserName();
                            String maxInvestAmount = detail.getMaxInvestAmount();
                            // Empty name or amount shows "无"; a present amount gets "元" appended.
                            if (TextUtils.isEmpty(maxUserName))
                                maxUserName = "无";
                            if (TextUtils.isEmpty(maxInvestAmount))
                                maxInvestAmount = "无";
                            else
                                maxInvestAmount = String.format("%s元", maxInvestAmount);
                            mTopUsername.setText(maxUserName);
                            mTopAmount.setText(maxInvestAmount);
                            if (list != null) {
                                detailList.addAll(list);
                                // The inserted range starts at the old size: 30 rows present plus
                                // 30 new inserts positions 30 to 59.
                                detailAdapter.notifyItemRangeInserted(detailList.size() - list.size(), list.size());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络连接异常");
                // pageNumber advanced for this page, so it steps back and scrolling asks for it again.
                if (pageNumber > 1 && pageNumber == InvestDetailFragment.this.pageNumber) {
                    InvestDetailFragment.this.pageNumber--;
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs on success and on failure alike, so a failed page unblocks paging.
                isLoading = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
