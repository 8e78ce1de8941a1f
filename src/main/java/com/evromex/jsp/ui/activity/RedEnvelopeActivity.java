/*
 * Shows a paged list of gift money entries with pull-to-refresh and endless scrolling. On success,
 * loadPage appends the returned entries to envelopes ahead of a single trailing null, records
 * totalPages and toggles the empty view. A pull calls reloadFirstPage, which resets to page 1, and
 * the scroll listener asks for the next page when the last rows come into view. Both check the
 * loading flag before requesting, and onFinish clears that flag.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.RedEnvelopeAdapter;
import com.evromex.jsp.model.RedEnvelope;
import com.evromex.jsp.ui.dialog.RedEnvelopeRuleDialog;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeActivity extends BaseActivity {

    private JspPullToRefresh refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private TextView rightTitleView;
    private ImageView headerImage;

    private RedEnvelopeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<RedEnvelope.GiftMoneyListBean> envelopes = new ArrayList<>();
    /**
     * Rows from the end at which the next page is fetched. With 21 items, reaching position 16
     * while scrolling down triggers a load.
     */
    private int visibleThreshold = 5;
    /**
     * Taken from the latest successful response. Until then it is 0, so pageNumber < totalPages
     * fails and scrolling requests nothing.
     */
    private int totalPages;
    /**
     * Number of the page last requested. The scroll listener raises it before the request, and
     * onFailure steps it back.
     */
    private int pageNumber = 1;
    private boolean loading = false;
    private String giveType =  "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);

        // The adapter is handed the envelopes list, which loadPage and reloadFirstPage change in
        // place before calling notifyDataSetChanged.
        adapter = new RedEnvelopeAdapter(this, envelopes, false);
        layoutManager = new LinearLayoutManager(this);

        // bindViews must run first, because setupTitleAndEmpty and the recycler and refresh setup
        // it calls use the views it finds.
        bindViews();
        setupTitleAndEmpty();
        setupHeader(true, -1);
    }

    private void loadPage(int pageNo){
        RequestParams params = new RequestParams();
        params.put("queryType", "1");
        params.put("tradeType", "ORIGINAL");
        params.put("statusAll", "NORMAL");
        params.put("pageNumber", pageNo);
        // Each request asks for up to 20 entries of the given page.
        params.put("pageSize", 20);
        params.put("giveType", giveType);

        HttpUtil.postWithParams("https://www.lender.example/app/queryGiftList.htm", params, new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    String jsonEnv = new String(responseBody);
                    if(!TextUtils.isEmpty(jsonEnv)) {
                        RedEnvelope envelope = JsonUtil.fromJson(jsonEnv, RedEnvelope.class);
                        if(envelope != null) {
                            // Updated on every successful response, so the scroll listener stops
                            // at the server's latest page count.
                            totalPages = envelope.getTotalPage();
                            List<RedEnvelope.GiftMoneyListBean> giftMoneyList = envelope.getGiftMoneyList();
                            if(giftMoneyList != null && giftMoneyList.size() > 0){
                                // a null entry is kept at the end of the list
                                if(envelopes.size() > 0) {
                                    // Example: after page 1 with 20 entries the list holds 21
                                    // items, the last one null. Page 2 removes that null, adds 20
                                    // and re-adds it, giving 41.
                                    envelopes.remove(envelopes.size() - 1);
                                }
                                envelopes.addAll(giftMoneyList);
                                envelopes.add(null);
                                // The footer moved, so the whole list is reported changed.
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                            }else{
                                // An empty or missing list shows the empty view and leaves the
                                // existing entries as they are.
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page steps the field back, so scrolling asks for that page again.
                if (pageNo > 1 && pageNo == RedEnvelopeActivity.this.pageNumber) {
                    RedEnvelopeActivity.this.pageNumber--;
                }

            }

            @Override
            public void onFinish() {
                // Runs after success and after failure, so the refresh indicator stops and the
                // flag clears either way.
                refreshLayout.finishRefresh();
                loading = false;
            }
        });
    }

    private void bindViews(){
        refreshLayout = findView(R.id.ptr_available_red_envelope);
        recyclerView = findView(R.id.rv_available_red_envelope);
        emptyView = findView(R.id.tv_available_red_envelope_empty);
        rightTitleView = findView(R.id.tv_title_right);
        headerImage = findView(R.id.iv_ptr_header);
    }

    private void setupTitleAndEmpty(){
        setTitleRes(R.string.red_envelope);
        initBackButton();

        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText("规则说明");
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RedEnvelopeRuleDialog(RedEnvelopeActivity.this).show();
            }
        });

        // Besides the empty message, this view links to the screen of expired entries.
        emptyView.setText(Html.fromHtml("暂无红包记录<br>" + "<font color=\"#B2B2B2\">&ensp;查看已过期红包>></font>"));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedEnvelopeActivity.this, UnavailableRedEnvelopeActivity.class);
                startActivity(intent);
            }
        });

        setupRecyclerView();
        setupRefresh();
    }

    private void setupRefresh(){
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page is loading is ignored.
                if(!loading){
                    reloadFirstPage();
                }
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        refreshLayout.setHeader(headerImage);
    }

    private void reloadFirstPage(){
        pageNumber = 1;
        // Clearing also drops the trailing null, so the next successful load has nothing to remove
        // before it appends.
        envelopes.clear();
        adapter.notifyDataSetChanged();
        loadPage(pageNumber);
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
                int itemCount = adapter.getItemCount();
                // Fires only on downward scrolls whose last visible position is within
                // visibleThreshold of the end, and only while pageNumber < totalPages. For
                // example, with totalPages 3, page 3 is the last one requested.
                if(layoutManager.findLastVisibleItemPosition() >= itemCount - visibleThreshold && dy > 0){
                    if(!loading){
                        if(pageNumber < totalPages){
                            loadPage(++pageNumber);
                            // Set at once, since onStart runs later; onFinish clears it.
                            loading = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so each visible period is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
