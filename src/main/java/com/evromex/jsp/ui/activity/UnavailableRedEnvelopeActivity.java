/*
 * Pages through the user's expired red envelopes, 20 per request, into a RecyclerView with
 * pull-to-refresh. A pull calls refreshData, which resets to page 1 and clears the list. Scrolling
 * near the end calls loadRedEnvelopes for the next page while currentPage is below totalPages.
 * Each response appends its items and keeps a single null entry at the end of the shared list, and
 * the loading flag keeps page requests from overlapping. The empty text appears when a response
 * has no items, and tapping it closes the screen.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.RedEnvelopeAdapter;
import com.evromex.jsp.model.RedEnvelope;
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
 * 不可用红包
 */
public class UnavailableRedEnvelopeActivity extends BaseActivity {
    /**
     * Shared with the adapter. After any non-empty page its last entry is a null placeholder, so
     * the adapter's item count includes one extra row.
     */
    private List<RedEnvelope.GiftMoneyListBean> redEnvelopes = new ArrayList<>();
    private RecyclerView recyclerView;
    private JspPullToRefresh pullToRefresh;
    private ImageView headerImage;
    private TextView emptyText;
    private RedEnvelopeAdapter adapter;
    /**
     * Number of items from the end at which scrolling requests the next page.
     */
    private int prefetchThreshold = 5;
    private LinearLayoutManager layoutManager;
    /**
     * Set from each response. At its initial 0 the scroll check asks for no further pages before
     * the first response arrives.
     */
    private int totalPages;
    /**
     * Last page requested, starting at 1. The scroll listener increments it before each request,
     * and onFailure steps it back.
     */
    private int currentPage = 1;
    /**
     * True from the moment a page request is issued until its onFinish; while it is true,
     * scrolling requests no further pages.
     */
    private boolean loading = false;
    /**
     * Sent with every page request. It is replaced by the "giveType" intent extra, which is null
     * when the extra is absent.
     */
    private String giveType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unavailable_red_envelope);
        giveType = getIntent().getStringExtra("giveType");
        // The adapter and the layout manager are created before initViews and setupViews, because
        // setupRecyclerView attaches both.
        adapter = new RedEnvelopeAdapter(this, redEnvelopes, true);
        layoutManager = new LinearLayoutManager(this);
        initViews();
        setupViews();
        setupHeader(true, -1);
    }

    /**
     * Requests one page of entries with status EXPIRE. The callbacks capture page, so onFailure
     * can tell whether the failed request was for the latest page.
     */
    private void loadRedEnvelopes(int page) {
        RequestParams params = new RequestParams();
        params.put("queryType", "1");
        params.put("tradeType", "");
        params.put("statusAll", "EXPIRE");
        params.put("pageNumber", page);
        params.put("pageSize", 20);
        params.put("giveType", giveType);
        HttpUtil.postWithParams("https://www.lending-app.example/app/queryGiftList.htm", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    String result = new String(response);
                    if (!TextUtils.isEmpty(result)) {
                        RedEnvelope redEnvelope = JsonUtil.fromJson(
                                result, RedEnvelope.class);
                        if (redEnvelope != null) {
                            totalPages = redEnvelope.getTotalPage();
                            List<RedEnvelope.GiftMoneyListBean> giftMoneyListBeen = redEnvelope.getGiftMoneyList();
                            if (giftMoneyListBeen != null && giftMoneyListBeen.size() > 0) {
                                // Drops the previous trailing null before appending. For example,
                                // page 1 with 20 items gives 21 entries (20 plus the null), and
                                // page 2 with 20 items removes the null and appends, giving 41.
                                if (redEnvelopes.size() > 0) {
                                    redEnvelopes.remove(redEnvelopes.size() - 1);
                                }
                                redEnvelopes.addAll(giftMoneyListBeen);
                                redEnvelopes.add(null);
                                // A whole-list notification, because the removal and the appends
                                // change several positions at once.
                                adapter.notifyDataSetChanged();
                                emptyText.setVisibility(View.GONE);
                            } else {
                                // Shown whenever a response has no items, including a response for
                                // a later page.
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page steps the field back, so scrolling asks for that page again.
                if (page > 1 && page == UnavailableRedEnvelopeActivity.this.currentPage) {
                    UnavailableRedEnvelopeActivity.this.currentPage--;
                }

            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, ending the pull animation and allowing
                // scroll loading again.
                pullToRefresh.refreshComplete();
                loading = false;
            }
        });
    }

    private void initViews() {
        pullToRefresh = findView(R.id.ptr_unavailable_red_envelope);
        recyclerView = findView(R.id.rv_unavailable_red_envelope);
        headerImage = findView(R.id.iv_ptr_header);
        emptyText = findView(R.id.empty);
    }

    private void setupViews() {
        setTitleText("我的红包");
        initBackButton();
        setupRecyclerView();
        setupRefresh();
        emptyText.setText(Html.fromHtml(
                "暂无红包记录<br><font color=\"#B2B2B2\">&ensp;查看可使用红包>></font>"));
        // Tapping the text closes this screen and returns to the screen that opened it.
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupRefresh() {
        pullToRefresh.setRefresh(new JspPullToRefresh.RefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        pullToRefresh.setHeader(headerImage);
    }

    /**
     * Clears the list, trailing null included, and notifies before loading, so the refreshed first
     * page lands in an empty list and no old rows remain.
     */
    private void refreshData() {
        currentPage = 1;
        redEnvelopes.clear();
        adapter.notifyDataSetChanged();
        loadRedEnvelopes(currentPage);
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = adapter.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // For example, with 21 items and a threshold of 5, the next page is requested once
                // position 16 or later is visible, but only while scrolling down, with no request
                // running and more pages left.
                if (lastItem >= totalItemCount - prefetchThreshold
                        && dy > 0 && !loading && currentPage < totalPages) {
                    currentPage++;
                    loadRedEnvelopes(currentPage);
                    // Set at once, since onStart runs later; onFinish clears it.
                    loading = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
