/*
 * Lists the account's money movements page by page, with pull-to-refresh, loading of further pages
 * on scroll, and a filter grid that limits the list to one transaction type. Every load goes
 * through loadPage, which posts the page number, a page size of 20 and the current type. Its
 * handler appends the page to loadedList, rebuilds dataList (the list given to the adapter) from
 * it, and shows or hides the empty view. The fields pageNumber, totalPage, loading and refreshing
 * are shared by the scroll listener, the refresh listener and the response handler, and they
 * decide whether another request may start. A filter tap or a pull resets to page 1 and clears
 * loadedList before loading.
 */
package com.evromex.jsp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.IncomeExpanseAdapter;
import com.evromex.jsp.model.IncomeExpanse;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class IncomeExpanseActivity extends BaseActivity {
    private JspPullToRefresh refreshLayout;
    private RecyclerView recyclerView;
    private ImageView headerView;
    private ImageView filterButton;

    private TextView allTab;
    private TextView rechargeTab;
    private TextView withdrawTab;
    private TextView investTab;
    private TextView capitalTab;
    private TextView interestTab;
    private TextView brokerTab;
    private TextView investAwardTab;
    private LinearLayout emptyView;
    private GridLayout filterLayout;
    private View overlayView;

    private IncomeExpanseAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<IncomeExpanse.ListBean> dataList = new ArrayList<>();
    /**
     * Holds every row received since the last reset to page 1. dataList is rebuilt from it after
     * each successful response.
     */
    private List<IncomeExpanse.ListBean> loadedList = new ArrayList<>();
    /**
     * Number of rows from the end at which the next page is requested. For example, with 20 items
     * loaded, the request starts once the last visible position reaches 15.
     */
    private int preloadOffset = 5;
    private int pageNumber = 1;
    /**
     * Set from each response. It is 0 until the first response arrives, so until then the scroll
     * listener requests no further pages.
     */
    private int totalPage;
    /**
     * True from the moment a request is started until onFinish. While it is true, scrolling starts
     * no further loads.
     */
    private boolean loading = false;
    /**
     * Starts true, so the first load in onCreate shows no loading dialog. Pulls are also ignored
     * until that load's onFinish sets it to false.
     */
    private boolean refreshing = true;
    /**
     * Tracks whether the filter grid is open, so the title button can toggle it.
     */
    private boolean filterVisible = false;
    // 查询类型[全部:"" ,充值:recharge_success,提现:cash_success,投资:invest,
    // 本金回款:capital_collect,利息收入:interest_collect,投资奖励:direct_invest_award,
    // 投资经纪人奖励:broker_invest_award]
    private String type = "";

    /**
     * The title button and the overlay only open or close the grid. Each type tab first sets type
     * and then reaches selectFilter, which reloads with that type, so type must be assigned before
     * selectFilter runs.
     */
    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.overlay:
                    toggleFilter(false);
                    filterVisible = false;
                    break;
                case R.id.iv_title_right: // 筛选
                    filterVisible = !filterVisible;
                    toggleFilter(filterVisible);
                    break;
                case R.id.all:
                    type = "";
                    break;
                case R.id.recharge:
                    type = "recharge_success";
                    break;
                case R.id.withdraw:
                    type = "cash_success";
                    break;
                case R.id.invest:
                    type = "invest";
                    break;
                case R.id.capital:
                    type = "capital_collect";
                    break;
                case R.id.interest:
                    type = "interest_collect";
                    break;
                case R.id.invest_award:
                    type = "direct_invest_award";
                    break;
                case R.id.broker:
                    type = "broker_invest_award";
                    break;
            }

            // The title button is an ImageView, so it never reaches selectFilter. The type tabs
            // are TextViews and do reach it.
            if (v instanceof TextView) {
                selectFilter((TextView) v);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_expanse);

        // dataList is handed to the adapter here. Later code changes this list and then calls a
        // notify method on the adapter.
        adapter = new IncomeExpanseAdapter(this, dataList);
        layoutManager = new LinearLayoutManager(this);

        // Must run before initRefresh and initRecycler, which use refreshLayout, recyclerView and
        // headerView.
        bindViews();

        initRefresh();
        initRecycler();

        initViews();

        setupHeader(true,-1);

        // Loads page 1 with the initial type, while refreshing is still true.
        loadPage(pageNumber);
    }

    private void initViews() {
        initBackButton();
        setTitleText("资金流水");
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setImageResource(R.drawable.filter);
        filterButton.setOnClickListener(filterClickListener);
        allTab.setOnClickListener(filterClickListener);
        rechargeTab.setOnClickListener(filterClickListener);
        withdrawTab.setOnClickListener(filterClickListener);
        investTab.setOnClickListener(filterClickListener);
        capitalTab.setOnClickListener(filterClickListener);
        interestTab.setOnClickListener(filterClickListener);
        brokerTab.setOnClickListener(filterClickListener);
        investAwardTab.setOnClickListener(filterClickListener);
        overlayView.setOnClickListener(filterClickListener);

        afterInit();
    }

    private void afterInit() {

    }

    private void selectFilter(TextView selectedView) {
        // Every child of filterLayout is cast to TextView, so the grid may contain only TextViews.
        int childCount = filterLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) filterLayout.getChildAt(i);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.drawable.shape_gray_round_corner_small);
        }

        selectedView.setTextColor(Color.WHITE);
        selectedView.setBackgroundResource(R.drawable.shape_yellow_round_corner_small);
        // The filter icon switches to its selected image whenever any type other than the all tab
        // is chosen.
        if (selectedView.getId() == R.id.all) {
            filterButton.setImageResource(R.drawable.filter);
        } else {
            filterButton.setImageResource(R.drawable.filter_selected);
        }

        // 延迟300毫秒隐藏筛选器
        selectedView.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleFilter(false);
                filterVisible = false;
            }
        }, 300);

        // 不是在点击蒙版的情况下才重新加载页面数据
        if (selectedView.getId() != R.id.overlay) {
            // Going back to page 1 and clearing loadedList makes the new type's rows replace the
            // old ones instead of being appended to them.
            pageNumber = 1;
            loadedList.clear();
            loadPage(pageNumber);
        }
    }

    private void toggleFilter(boolean visible) {
        // The grid and the overlay are always shown or hidden together.
        filterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initRefresh() {
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a pull while a refresh or the initial load is still running, so two
                // page-1 requests never overlap from pulling.
                if (refreshing) {
                    return;
                }
                refreshing = true;
                pageNumber = 1;
                loadedList.clear();
                loadPage(pageNumber);
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        // headerView is bound in bindViews, which has already run in onCreate.
        refreshLayout.setHeader(headerView);
    }

    /**
     * The parameter shadows the pageNumber field. onFailure compares the two to decide whether to
     * step the field back.
     */
    private void loadPage(int pageNumber) {
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("type", type);

        HttpUtil.postWithParams("https://www.finance-portal.example/app/queryincomOutcom.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
                // A pull already shows the refresh header, so the loading dialog appears only for
                // scroll and filter loads.
                if (!refreshing) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the header closes and both flags clear
                // either way.
                refreshLayout.refreshComplete();
                loading = false;
                refreshing = false;
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A non-200 status, an empty body or an unparsable body leaves the shown list as
                // it was.
                if (statusCode != 200) {
                    return;
                }
                String result = new String(responseBody);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                IncomeExpanse incomeExpanse = JsonUtil.fromJson(result,IncomeExpanse.class);
                if(incomeExpanse==null){
                    return;
                }

                totalPage = incomeExpanse.getTotalPage();
                List<IncomeExpanse.ListBean> queryList = incomeExpanse.getQueryList();
                if(queryList!=null){
                    // dataList is emptied and the adapter is told, then dataList is refilled with
                    // every loaded row and reported as inserted from position 0. For example,
                    // after two pages of 20 rows each, 40 rows are inserted.
                    dataList.clear();
                    adapter.notifyDataSetChanged();

                    loadedList.addAll(queryList);
                    dataList.addAll(loadedList);
                    adapter.notifyItemRangeInserted(0, dataList.size());
                }else{
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }

                // After each successful parse, the empty view follows the size of dataList.
                if(dataList.size()>0){
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page is asked for again on the next scroll (unless paging restarted).
                if (pageNumber > 1 && IncomeExpanseActivity.this.pageNumber == pageNumber) {
                    IncomeExpanseActivity.this.pageNumber--;
                }
                // Any failure shows a network error toast.
                showToast("网络连接异常");
            }
        });
    }

    private void initRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = adapter.getItemCount();
                // Example: with 20 items, this returns while the last visible position is below
                // 15.
                if (layoutManager.findLastVisibleItemPosition() < itemCount - preloadOffset) {
                    return;
                }
                // Only downward scrolls (dy > 0) with no request in flight load more rows.
                if (dy > 0 && !loading) {
                    // Stops at the last page. For example, with totalPage 3 and pageNumber 3, no
                    // request is made.
                    if (pageNumber < totalPage) {
                        // pageNumber is advanced before the request, so later loads continue from
                        // here; loading is set at once, as onStart comes later.
                        loadPage(++pageNumber);
                        loading = true;
                    }
                }
            }
        });
    }

    private void bindViews() {
        refreshLayout = findView(R.id.ptr_income_expanse);
        recyclerView = findView(R.id.rv_income_expanse);
        emptyView = findView(R.id.ll_trade_detail_empty);
        headerView = findView(R.id.iv_ptr_header);
        filterButton = findView(R.id.iv_title_right);
        allTab = findView(R.id.all);
        rechargeTab = findView(R.id.recharge);
        withdrawTab = findView(R.id.withdraw);
        investTab = findView(R.id.invest);
        capitalTab = findView(R.id.capital);
        interestTab = findView(R.id.interest);
        brokerTab = findView(R.id.broker);
        investAwardTab = findView(R.id.invest_award);
        filterLayout = findView(R.id.rl_filter);
        overlayView = findView(R.id.overlay);
    }
}
