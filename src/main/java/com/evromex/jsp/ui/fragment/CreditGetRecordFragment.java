/*
 * Shows the user's credit records as a paged list with pull-to-refresh and load-more on scroll.
 * reload resets to page 1, empties the list and fetches again, while the scroll listener fetches
 * the next page when the end is near. Each successful response updates totalPages and appends its
 * rows; a failed next page rolls currentPage back. The refresh indicator ends after every request,
 * whether a pull or a scroll started it.
 */
package com.evromex.jsp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.MyCreditAdapter;
import com.evromex.jsp.model.MyCredit;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class CreditGetRecordFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr)
    JspPullToRefresh mPtr;
    @BindView(R.id.iv_ptr_header)
    ImageView mHeader;

    private MyCreditAdapter adapter;
    /**
     * Rows in load order; the adapter is given this list and is notified after each change made
     * here.
     */
    private List<MyCredit.DataBean.PageBean.ResultBean> records = new ArrayList<>();
    /**
     * The last page requested; 1 is the page that reload fetches.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until a response carries a page, so the scroll listener loads nothing before the
     * first successful load.
     */
    private int totalPages;
    // number of remaining items that triggers loading the next page
    private int prefetchThreshold = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_credit_get_record, container, false);

        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initList comes first because the refresh callback calls reload, which uses the adapter
        // that initList creates.
        initList();
        initRefresh();
    }

    private void initRefresh() {
        mPtr.setRefresh(new JspPullToRefresh.RefreshListener() {

            @Override
            public void onRefresh() {
                CreditGetRecordFragment.this.reload();

            }

            @Override
            public View getContentView() {
                return CreditGetRecordFragment.this.mRecyclerView;
            }
        });

        mPtr.setHeader(mHeader);
    }

    private void reload() {
        this.currentPage = 1;
        this.records.clear();
        // Notifying right after clear empties the visible list before the first page returns.
        this.adapter.notifyDataSetChanged();
        this.loadPage(this.currentPage);
    }

    private void loadPage(int page) {
        RequestParams params = new RequestParams();
        params.put("pageNumber", page);
        // Each request asks for 20 rows of type 1; the same type value is given to the adapter.
        params.put("pageSize", 20);
        params.put("type", 1);
        HttpUtil.postWithParams("https://www.lending-app.example/app/integral/commodity/myIntegralRecord.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Rows are appended only when the status is 200 and the body parses to MyCredit
                // with non-null data and page; any other case leaves the list as it was.
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    String json = new String(responseBody);

                    if (!TextUtils.isEmpty(json)) {
                        MyCredit myCredit = JsonUtil.fromJson(json, MyCredit.class);

                        if (myCredit != null) {
                            MyCredit.DataBean data = myCredit.getData();
                            if (data != null) {
                                MyCredit.DataBean.PageBean page = data.getPage();

                                if (page != null) {
                                    // totalPages is updated even when the page holds no rows.
                                    CreditGetRecordFragment.this.totalPages = page.getTotalPageCount();
                                    List<MyCredit.DataBean.PageBean.ResultBean> result = page.getResult();
                                    if (result != null && result.size() > 0) {
                                        CreditGetRecordFragment.this.records.addAll(result);
                                        // The page is appended, so the inserted range starts at the
                                        // old size. For example, adding 20 items to 0 passes 0 and 20.
                                        CreditGetRecordFragment.this.adapter.notifyItemRangeInserted(CreditGetRecordFragment.this.records.size() - result.size(), result.size());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed next page steps the counter back, so scrolling asks for that page again.
                if (page > 1 && page == CreditGetRecordFragment.this.currentPage) {
                    CreditGetRecordFragment.this.currentPage--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the pull indicator always ends,
                // including after loads started by scrolling.
                CreditGetRecordFragment.this.mPtr.refreshComplete();
            }
        });
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new MyCreditAdapter(records, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = adapter.getItemCount();
                int position = layoutManager.findLastVisibleItemPosition();
                // Loads when pages remain, the list is scrolling down, and the last visible row is
                // within prefetchThreshold of the end. With 20 rows and a threshold of 5, position
                // 15 or later triggers a load.
                if (currentPage < totalPages && position >= itemCount - prefetchThreshold && dy > 0) {

                    // currentPage is increased before the request, so more scroll events during
                    // the load cannot ask for the same page again; a failure steps it back.
                    loadPage(++currentPage);
                }

            }
        });
    }
}
