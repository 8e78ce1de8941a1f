/*
 * Lists the user's received repayment records with pull-to-refresh and endless scrolling. A
 * refresh resets to page 1 and clears the list, and scrolling near the end asks for the next page
 * while pages are left. Each reply appends its rows to receiptList, which the adapter shares, and
 * overwrites the total and month amounts in the header. The scroll listener and the request
 * callbacks share the loading flag and currentPage, so scrolling never starts a second request
 * while one is running.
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
import com.evromex.jsp.adapter.ReceiptDetailAdapter;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.DeviceUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.model.ReceiptDetail;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ReceiptedFragment extends BaseFragment {
  private JspPullToRefresh refreshLayout;
  private RecyclerView recyclerView;
  private LinearLayout emptyLayout;
  private ReceiptDetailAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * The adapter gets this same list instance, so it is only ever cleared or appended to, never
   * replaced.
   */
  private List<ReceiptDetail.ListBean> receiptList = new ArrayList<>();
  /**
   * Starts at 0, so the scroll listener cannot request anything until a reply has set it. Within
   * this class, page 1 is requested only from onRefresh.
   */
  private int totalPage;
  /**
   * The number of rows from the end at which the next page is requested.
   */
  private int loadThreshold = 5;
  private int currentPage = 1;

  private boolean loading = false;

  private TextView totalDescText;
  private TextView totalAmountText;
  private TextView monthDescText;
  private TextView monthAmountText;
  private ImageView headerImage;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_receipted, container, false);
    // The adapter and layout manager must exist before initViews installs them, and bindViews must
    // run first because initViews uses the views it finds.
    adapter = new ReceiptDetailAdapter(getContext(), receiptList);
    layoutManager = new LinearLayoutManager(getContext());
    bindViews(root);
    initViews();
    return root;
  }

  /**
   * Requests one page of twenty records. The "status" value of "1" and the device id are sent with
   * every page.
   */
  private void loadPage(int pageNumber) {
    RequestParams params = new RequestParams();
    params.put("status", "1");
    params.put("pageNumber", pageNumber);
    params.put("pageSize", 20);
    params.put("equipmentNo", DeviceUtil.getDeviceId(getContext()));
    HttpUtil.postWithParams("https://www.p2p-lending.example/app/payDetail.htm", params, new AsyncHttpResponseHandler() {
      @Override public void onStart() {
        super.onStart();
        loading = true;
      }

      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
          String jsonStr = new String(responseBody);
          if (!TextUtils.isEmpty(jsonStr)) {
            ReceiptDetail receiptDetail = JsonUtil.fromJson(jsonStr, ReceiptDetail.class);
            if (receiptDetail != null) {
              List<ReceiptDetail.ListBean> list = receiptDetail.getList();
              // Every reply updates totalPage, so the scroll limit follows the server's latest
              // count.
              totalPage = receiptDetail.getTotalPage();

              String totalRepayMoney = receiptDetail.getTotalRepayMoney();
              String totalSameMonthMoney = receiptDetail.getTotalSameMonthMoney();
              // Both amounts are replaced on each page, not summed, so the header shows whatever
              // the last reply reported.
              totalAmountText.setText(totalRepayMoney);
              monthAmountText.setText(totalSameMonthMoney);

              if (list != null) {
                receiptList.addAll(list);
                adapter.notifyDataSetChanged();
              }
            }
            // A body that fails to parse still reaches this check, so an empty list shows the
            // empty view even then.
            if (receiptList.size() == 0) {
              emptyLayout.setVisibility(View.VISIBLE);
            } else {
              emptyLayout.setVisibility(View.GONE);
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

      // Runs after both success and failure, so the refresh header closes and the flag is cleared
      // either way.
      @Override public void onFinish() {
        refreshLayout.finishRefresh();
        loading = false;
      }
    });
  }

  private void initViews() {
    setupRecyclerView();
    setupRefresh();

    // The header labels are fixed text; only the amounts come from the server.
    totalDescText.setText("累计已收本息(元)");
    monthDescText.setText("本月已收本息");
  }

  private void setupRefresh() {
    refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
      @Override public void onRefresh() {
        // Clearing and notifying before the request empties the list at once, so rows from the new
        // reply are not appended to old ones.
        currentPage = 1;
        receiptList.clear();
        adapter.notifyDataSetChanged();
        loadPage(currentPage);
      }

      @Override public View getContentView() {
        return recyclerView;
      }
    });
    refreshLayout.setHeader(headerImage);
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
        int latestVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // With 40 rows and a threshold of 5, a last visible position of 35 or more counts as near
        // the end.
        boolean needLoadMore = latestVisiblePosition >= totalItemCount - loadThreshold;
        // Only scrolling down, with no request running and pages left, triggers a load. The flag
        // is set here, since onStart runs later, and onFinish clears it.
        if (needLoadMore && dy > 0 && !loading && currentPage < totalPage) {
          currentPage++;
          loadPage(currentPage);
          loading = true;
        }
      }
    });
  }

  private void bindViews(View root) {
    refreshLayout = findView(root, R.id.ptr_receipted);
    recyclerView = findView(root, R.id.rv_receipted);
    emptyLayout = findView(root, R.id.ll_trade_detail_empty);
    totalDescText = findView(root, R.id.tv_desc_total);
    totalAmountText = findView(root, R.id.tv_amount_total);
    monthDescText = findView(root, R.id.tv_desc_month);
    monthAmountText = findView(root, R.id.tv_amount_month);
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
