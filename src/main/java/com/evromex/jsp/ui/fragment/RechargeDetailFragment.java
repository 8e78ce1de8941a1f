/*
 * Lists recharge records with pull-to-refresh and endless scrolling. Each page reply is appended
 * to loadedList. displayList, which the adapter shares, is then rebuilt as a full copy of
 * loadedList. A refresh therefore empties only loadedList, and the old rows stay on screen until
 * the first new page arrives. currentPage, totalPage and the loading flag tie the scroll listener
 * to the request callbacks.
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
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.model.RechargeWithdrawDetail;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the recharge records page by page.
 *
 * @see RechargeWithdrawAdapter
 */
public class RechargeDetailFragment extends BaseFragment {
  private JspPullToRefresh refreshLayout;
  private RecyclerView recyclerView;
  private LinearLayout emptyLayout;
  private RechargeWithdrawAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * The adapter's own list: it is only cleared and refilled from loadedList, never reassigned.
   */
  private List<RechargeWithdrawDetail.QueryListBean> displayList = new ArrayList<>();
  /**
   * Gathers every page received since the last refresh.
   */
  private List<RechargeWithdrawDetail.QueryListBean> loadedList = new ArrayList<>();
  /**
   * Zero until the first reply, which blocks loading from scrolling. Within this class, page 1 is
   * requested only from onRefresh.
   */
  private int totalPage;
  private int preloadThreshold = 5;
  private int currentPage = 1;
  private boolean loading = false;
  private ImageView headerImage;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_recharge, container, false);
    // The adapter gets displayList and the constant 0. The views must be bound before setupRefresh
    // and setupRecyclerView use them.
    adapter = new RechargeWithdrawAdapter(getContext(), displayList, 0);
    layoutManager = new LinearLayoutManager(getContext());

    bindViews(root);
    setupRefresh();
    setupRecyclerView();

    return root;
  }

  private void setupRefresh() {
    refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
      @Override public void onRefresh() {
        currentPage = 1;
        // displayList is left alone here, so the screen keeps the previous rows while the request
        // runs.
        loadedList.clear();
        loadPage(currentPage);
      }

      @Override public View getContentView() {
        return recyclerView;
      }
    });
    refreshLayout.setHeader(headerImage);
  }

  private void loadPage(int pageNumber) {
    RequestParams params = new RequestParams();
    // Only the page size and page number are sent, and each page holds up to twenty records.
    params.put("pageSize", 20);
    params.put("pageNumber", pageNumber);
    HttpUtil.postWithParams("https://www.p2p-lending.example/app/queryCharge.htm", params, new AsyncHttpResponseHandler() {
      @Override public void onStart() {
        super.onStart();
        loading = true;
      }

      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
          String jsonStr = new String(responseBody);
          if (!TextUtils.isEmpty(jsonStr)) {
            RechargeWithdrawDetail rechargeWithdrawDetail = JsonUtil.fromJson(jsonStr, RechargeWithdrawDetail.class);
            if (rechargeWithdrawDetail != null) {
              totalPage = rechargeWithdrawDetail.getTotalPage();
              List<RechargeWithdrawDetail.QueryListBean> queryList = rechargeWithdrawDetail.getQueryList();
              if (queryList != null) {
                // For example, after pages of 20 and 15 rows, loadedList holds 35, and displayList
                // is cleared and refilled with the same 35.
                displayList.clear();
                loadedList.addAll(queryList);
                displayList.addAll(loadedList);
                adapter.notifyDataSetChanged();
              }
              // Runs only when the reply parsed. A reply without a list keeps the previous rows
              // and decides visibility from them.
              if (displayList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
              } else {
                emptyLayout.setVisibility(View.VISIBLE);
              }
            }
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed next page steps currentPage back, so scrolling asks for that page again.
        if (pageNumber > 1 && pageNumber == currentPage) {
          currentPage--;
        }
      }

      // Called after either outcome, it closes the refresh header and releases the flag for the
      // next load from scrolling.
      @Override public void onFinish() {
        refreshLayout.finishRefresh();
        loading = false;
      }
    });
  }

  private void setupRecyclerView() {
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = adapter.getItemCount();
        int latestVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // With 20 rows and a threshold of 5, a last visible position of 15 or more triggers the
        // next page.
        boolean needLoadMore = latestVisiblePosition >= totalItemCount - preloadThreshold;
        // Only scrolling down, with no request running and currentPage below totalPage, loads the
        // next page. The flag is set here, since onStart runs later, and onFinish clears it.
        if (needLoadMore && dy > 0 && !loading && currentPage < totalPage) {
          currentPage++;
          loadPage(currentPage);
          loading = true;
        }
      }
    });
  }

  private void bindViews(View root) {
    refreshLayout = findView(root, R.id.ptr_recharge);
    recyclerView = findView(root, R.id.rv_recharge);
    emptyLayout = findView(root, R.id.ll_trade_detail_empty);
    headerImage = findView(root, R.id.iv_ptr_header);
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }
}
