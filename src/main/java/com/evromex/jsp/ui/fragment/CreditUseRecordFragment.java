/*
 * Shows a paged list of credit use records in a RecyclerView, with pull-to-refresh and more pages
 * loaded as the user scrolls. A refresh resets to page 1, empties the shared records list and
 * posts for that page. The scroll listener posts for the next page when the user scrolls down near
 * the end and pageNumber is still below totalPageCount. Each successful response stores
 * totalPageCount and appends its rows to records, which the adapter reads directly. Every
 * request's end stops the refresh indicator.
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

import java.util.ArrayList;
import java.util.List;

public class CreditUseRecordFragment extends Fragment {
    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr)
    JspPullToRefresh mPtr;
    @BindView(R.id.iv_ptr_header)
    ImageView mHeader;

    /**
     * The adapter is given this same list, so changes here show on screen only after a matching
     * notify call.
     */
    private List<MyCredit.DataBean.PageBean.ResultBean> records = new ArrayList<>();
    /**
     * The 1-based number of the page last requested.
     */
    private int pageNumber = 1;
    /**
     * Stays 0 until a response arrives, so scroll loading cannot start before the first page is
     * in.
     */
    private int totalPageCount;
    private int prefetchThreshold = 5;
    private MyCreditAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_use_record, container, false);
        // Binding must happen here, because onActivityCreated uses the bound views next.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, before pull-to-refresh is wired, because refresh calls
        // adapter.notifyDataSetChanged.
        setupRecyclerView();
        setupPullToRefresh();
    }

    private void setupPullToRefresh() {
        mPtr.setRefresh(new JspPullToRefresh.RefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public View getContentView() {
                return mRecyclerView;
            }
        });
        mPtr.setHeader(mHeader);
    }

    private void refresh() {
        pageNumber = 1;
        records.clear();
        // The list is emptied and redrawn before the request goes out, so old rows vanish at once
        // instead of mixing with page 1.
        adapter.notifyDataSetChanged();
        loadPage(pageNumber);
    }

    private void loadPage(int page) {
        RequestParams params = new RequestParams();
        params.put("pageNumber", page);
        // With a page size of 20, page 3 covers records 41 to 60.
        params.put("pageSize", 20);
        params.put("type", -1);
        HttpUtil.postWithParams("https://www.app-server.example/app/integral/commodity/myIntegralRecord.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only a 200 body is parsed; an empty body or a null at any level of the parsed
                // object ends the handler without changing the list.
                if (i == 200) {
                    String json = new String(bytes);
                    if (!TextUtils.isEmpty(json)) {
                        MyCredit myCredit = JsonUtil.fromJson(json, MyCredit.class);
                        if (myCredit != null) {
                            MyCredit.DataBean data = myCredit.getData();
                            if (data != null) {
                                MyCredit.DataBean.PageBean page = data.getPage();
                                if (page != null) {
                                    totalPageCount = page.getTotalPageCount();
                                    List<MyCredit.DataBean.PageBean.ResultBean> result = page.getResult();
                                    if (result != null && result.size() > 0) {
                                        records.addAll(result);
                                        // The rows are inserted after the ones already shown. For
                                        // example, with 20 records and 20 new, records grows to 40
                                        // and the insert starts at 20 with a count of 20.
                                        adapter.notifyItemRangeInserted(records.size() - result.size(), result.size());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed next page steps pageNumber back, so scrolling asks for that page again.
                if (page > 1 && page == pageNumber) {
                    pageNumber--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the pull-to-refresh indicator
                // is always released.
                mPtr.finishRefresh();
            }
        });
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The adapter shares records, so rows appended by loadPage appear without building a new
        // adapter.
        adapter = new MyCreditAdapter(records, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = adapter.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Once the last page has been requested, pageNumber equals totalPageCount and
                // scrolling asks for nothing more.
                if (pageNumber < totalPageCount) {
                    // With a threshold of 5, when 40 items are loaded the next page is requested
                    // once the last visible position reaches 35.
                    if (lastVisibleItem >= itemCount - prefetchThreshold) {
                        //加载更多
                        if (dy > 0) {
                            // pageNumber advances before the response arrives; a failed page steps
                            // it back.
                            loadPage(++pageNumber);
                        }
                    }
                }
            }
        });
    }
}
