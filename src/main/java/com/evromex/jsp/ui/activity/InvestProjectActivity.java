/*
 * Shows the user's investment projects as a paged list that can be filtered by status, loading 20
 * items per POST request into `projects`, the list the adapter is built on. onCreate builds the
 * adapter, binds views, wires the listeners and asks for page 1 with status "-1". Three things
 * change `pageNumber` and reload. Scrolling near the end increments it and loads the next page.
 * Pull-to-refresh and choosing a filter option both reset it to 1 and clear the list first. The
 * `loading` flag stops the scroll listener from stacking requests. Each response is appended only
 * if its status still equals `filterStatus`, and tapping a row opens the detail screen with that
 * row's bean.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.InvestProjectAdapter;
import com.evromex.jsp.model.InvestProject;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class InvestProjectActivity extends BaseActivity {
    /**
     * Wraps `projects` directly, so every change to that list must be followed by a notify call on
     * this adapter.
     */
    private InvestProjectAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list of the adapter. loadProjects appends to it, and both refresh and resetFilter
     * clear it.
     */
    private List<InvestProject.ListBean> projects = new ArrayList<>();

    /**
     * Status sent with every request and compared with each response's status to drop stale pages.
     * "-1" is the value of the "all" option and the starting filter.
     */
    private String filterStatus = "-1";
    /**
     * Whether the drop-down is open. A header click shows or hides it based on this flag.
     */
    private boolean filterVisible = false;
    private LinearLayout filterHeader, filterDropDown;
    private TextView filterLabel, filterAllView, filterInvestingView,
            filterRepaymentView, filterPaidView, filterTradeExamineView, filterTradeFailedView;
    private ImageView filterIndicator;
    private View overlay;

    private TextView emptyView;

    private JspPullToRefresh refreshLayout;
    private ImageView refreshHeaderView;

    /**
     * How many items from the end trigger the next page. With 40 items, a last visible position of
     * 35 or more asks for it.
     */
    private int preloadThreshold = 5;
    /**
     * 1-based page of the latest request. Scrolling increments it, refresh and filter changes
     * reset it to 1, and a failed later page decrements it.
     */
    private int pageNumber = 1;
    /**
     * True while a request is in flight. It is set in onStart and again right after the scroll
     * listener asks, and cleared in onFinish.
     */
    private boolean loading = false;
    /**
     * Stays true until the first request finishes, so a pull-to-refresh during the first load is
     * ignored.
     */
    private boolean initialLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_project);

        // The adapter and layout manager must exist before setupListeners, because
        // setupRecyclerView attaches both to the RecyclerView.
        adapter = new InvestProjectAdapter(this, projects);
        layoutManager = new LinearLayoutManager(this);
        bindViews();
        setupListeners();
        loadProjects(pageNumber, filterStatus);
        setupHeader(true, -1);
    }

    /**
     * 加载项目列表
     */
    private void loadProjects(int pageNumber, String status) {

        RequestParams params = new RequestParams();
        // pageNumber and status come from the arguments, not the fields, so the callbacks below
        // compare against the values this request was made with.
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("status", status);

        HttpUtil.postWithParams("https://www.lending.example/app/appInvestProject.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        InvestProject project = JsonUtil.fromJson(json, InvestProject.class);
                        if (project != null) {
                            List<InvestProject.ListBean> list = project.getList();
                            // A page of a filter left meanwhile is dropped.
                            if (list != null && TextUtils.equals(status, filterStatus)) {
                                // The inserted range starts at the old size. With 10 items and a
                                // 20-item page, positions 10 to 29 are announced.
                                projects.addAll(list);
                                adapter.notifyItemRangeInserted(projects.size() - list.size(), list.size());
                            }

                            // Checks the whole list rather than this page, so an empty later page
                            // does not show the empty view. A dropped page still updates it.
                            if (projects.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page is asked for again on the next scroll (unless paging restarted).
                if (pageNumber > 1 && InvestProjectActivity.this.pageNumber == pageNumber) {
                    InvestProjectActivity.this.pageNumber--;
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure. It stops the refresh animation and
                // clears both loading flags.
                refreshLayout.refreshComplete();
                loading = false;
                initialLoading = false;
            }
        });

    }

    /**
     * Must run before setupListeners, which dereferences every field set here.
     */
    private void bindViews() {

        filterHeader = findView(R.id.ll_header_filter);
        filterDropDown = findView(R.id.ll_filter_drop_down);
        filterLabel = findView(R.id.tv_header_filter);
        filterAllView = findView(R.id.tv_filter_all);
        filterInvestingView = findView(R.id.tv_filter_investing);
        filterRepaymentView = findView(R.id.tv_filter_repayment);
        filterPaidView = findView(R.id.tv_filter_paid);
        filterTradeExamineView = findView(R.id.tv_filter_trade_examine);
        filterTradeFailedView = findView(R.id.tv_filter_trade_failed);
        filterIndicator = findView(R.id.iv_header_indicator);
        overlay = findView(R.id.overlay);

        emptyView = findView(R.id.tv_invest_project_empty);
        recyclerView = findView(R.id.rv_invest_project);
        refreshLayout = findView(R.id.ptr_invest_project);
        refreshHeaderView = findView(R.id.iv_ptr_header);
    }

    private void setupListeners() {
        initBackButton();

        filterHeader.setVisibility(View.VISIBLE);
        // The header, the overlay and all six options share one listener, which branches on the
        // view id.
        filterHeader.setOnClickListener(filterClickListener);
        overlay.setOnClickListener(filterClickListener);
        filterAllView.setOnClickListener(filterClickListener);
        filterInvestingView.setOnClickListener(filterClickListener);
        filterRepaymentView.setOnClickListener(filterClickListener);
        filterPaidView.setOnClickListener(filterClickListener);
        filterTradeExamineView.setOnClickListener(filterClickListener);
        filterTradeFailedView.setOnClickListener(filterClickListener);

        setupRecyclerView();
        setupRefresh();
    }

    /**
     * 设置下拉刷新
     */
    private void setupRefresh() {

        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored until the first load finishes. Otherwise the list is cleared and the
                // adapter notified before page 1 is requested, so it never holds a stale count.
                if (!initialLoading) {
                    pageNumber = 1;
                    projects.clear();
                    adapter.notifyDataSetChanged();
                    loadProjects(pageNumber, filterStatus);
                }
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });

        // refreshHeaderView is the image the pull-to-refresh layout uses as its header.
        refreshLayout.setHeader(refreshHeaderView);
    }

    private void setupRecyclerView() {
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //使用 ListView 的布局方式
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int totalItemCount = adapter.getItemCount();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // 判断是否滚动到底部, 并且是向下滚动
                if (lastVisibleItemPosition >= (totalItemCount - preloadThreshold) && dy > 0 && !loading) {
                    pageNumber++;
                    loadProjects(pageNumber, filterStatus);
                    // Set right away rather than waiting for the request's onStart, so further
                    // scroll events in between cannot request another page.
                    loading = true;
                }
            }
        });

        adapter.setOnItemClickListener(new InvestProjectAdapter.InvestProjectClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes `projects` directly, which is the same list the adapter
                // shows.
                InvestProject.ListBean project = projects.get(position);
                if (project != null) {
                    Intent intent = new Intent(getBaseContext(), InvestProjectDetailActivity.class);
                    // The bean travels as a Serializable extra under "investProject", the key
                    // InvestProjectDetailActivity reads back.
                    intent.putExtra("investProject", project);
                    startActivity(intent);
                }
            }
        });

    }


    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Background applied to the chosen option, while resetFilter whitens all the others.
            final int SELECTED_COLOR = Color.parseColor("#DFDFDF");
            final int id = v.getId();

            if (id == R.id.ll_header_filter) { //点击 filter
                if (filterVisible) {
                    hideFilter();
                } else {
                    showFilter();
                }
            } else if (id == R.id.overlay) {
                hideFilter();
            } else {
                // Any other id is an option. resetFilter first clears the list, sets pageNumber to
                // 1 and whitens every option, then the case below highlights the chosen one,
                // copies its text to the header label and sets the status. Some statuses are
                // comma-joined code lists that are sent as they are.
                resetFilter();
                switch (v.getId()) {
                    case R.id.tv_filter_all:
                        filterAllView.setBackgroundColor(SELECTED_COLOR);
                        filterLabel.setText(filterAllView.getText());
                        hideFilter();
                        filterStatus = "-1";
                        break;
                    case R.id.tv_filter_investing:
                        filterInvestingView.setBackgroundColor(SELECTED_COLOR);
                        filterLabel.setText(filterInvestingView.getText());
                        hideFilter();
                        filterStatus = "1";
                        break;
                    case R.id.tv_filter_repayment:
                        filterRepaymentView.setBackgroundColor(SELECTED_COLOR);
                        filterLabel.setText(filterRepaymentView.getText());
                        hideFilter();
                        filterStatus = "2,5,8";
                        break;
                    case R.id.tv_filter_paid:
                        filterPaidView.setBackgroundColor(SELECTED_COLOR);
                        filterLabel.setText(filterPaidView.getText());
                        hideFilter();
                        filterStatus = "3,7";
                        break;
                    case R.id.tv_filter_trade_examine:
                        filterTradeExamineView.setBackgroundColor(SELECTED_COLOR);
                        filterLabel.setText(filterTradeExamineView.getText());
                        hideFilter();
                        filterStatus = "6";
                        break;
                    case R.id.tv_filter_trade_failed:
                        filterTradeFailedView.setBackgroundColor(SELECTED_COLOR);
                        filterLabel.setText(filterTradeFailedView.getText());
                        hideFilter();
                        filterStatus = "4";
                        break;
                }
                // pageNumber is 1 here after resetFilter, so this always starts the new filter
                // from its first page.
                loadProjects(pageNumber, filterStatus);
            }
        }
    };


    /**
     * showFilter and hideFilter keep `filterVisible`, the arrow image, the overlay and the
     * drop-down in step.
     */
    private void showFilter() {
        filterVisible = true;
        filterIndicator.setImageResource(R.drawable.arrow_header_up);
        overlay.setVisibility(View.VISIBLE);
        filterDropDown.setVisibility(View.VISIBLE);
    }

    private void hideFilter() {
        filterVisible = false;
        filterIndicator.setImageResource(R.drawable.arrow_header_down);
        overlay.setVisibility(View.GONE);
        filterDropDown.setVisibility(View.GONE);
    }

    /**
     * Resets paging and the list as well as the option backgrounds, so it is only called when a
     * new option is chosen.
     */
    private void resetFilter() {

        pageNumber = 1;
        projects.clear();
        adapter.notifyDataSetChanged();

        filterAllView.setBackgroundResource(R.drawable.selector_white);
        filterInvestingView.setBackgroundResource(R.drawable.selector_white);
        filterRepaymentView.setBackgroundResource(R.drawable.selector_white);
        filterPaidView.setBackgroundResource(R.drawable.selector_white);
        filterTradeExamineView.setBackgroundResource(R.drawable.selector_white);
        filterTradeFailedView.setBackgroundResource(R.drawable.selector_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause called in pairs to track the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
