/*
 * Shows the investment bid list as one RecyclerView filled by three chained requests: preheat,
 * then sell, then sold-out bids. Each request is started from the previous request's onFinish, so
 * the chain moves on whether a step succeeded or failed. Rows build up in displayList, with a
 * title row before each non-empty group, and reach bidList, the adapter's list, only when the
 * chain ends. reload clears displayList and restarts the chain; both pull-to-refresh and the
 * "refresh_invest_list" broadcast call it. The receiver registered in onActivityCreated is
 * unregistered in onDestroy.
 */
package com.evromex.jsp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.InvestAdapter;
import com.evromex.jsp.model.BidBean;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class InvestBidFragment extends BaseFragment {

    private JspPullToRefresh refreshLayout;
    private RecyclerView recyclerView;
    private ImageView headerImage;
    private RelativeLayout headerLayout;
    private TextView titleText;
    private LinearLayoutManager layoutManager;
    /**
     * Built over bidList itself, so refilling bidList and calling notifyDataSetChanged is enough
     * to redraw the rows.
     */
    private InvestAdapter adapter;
    /**
     * bidList is what the adapter shows. displayList collects the rows while the chain runs and is
     * copied into bidList when the chain ends.
     */
    private List<BidPo> bidList = new ArrayList<>();
    private List<BidPo> displayList = new ArrayList<>();
    /**
     * Page sent to the sold-out request; reload sets it back to 1.
     */
    private int pageNumber = 1;
    private RefreshReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_bid, container, false);
        // Adapter and layout manager must exist before setupRecyclerView attaches them.
        adapter = new InvestAdapter(getActivity(), bidList);
        layoutManager = new LinearLayoutManager(getContext());
        bindViews(view);
        setupRecyclerView();
        setupRefresh();
        applyTitleStyle(headerLayout, titleText, true, Color.WHITE);
        setText(titleText, "投资标的");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the activity, so onDestroy must unregister this same instance through the
        // activity.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_invest_list");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    // Loads the preheat list first; the sell and sold-out lists follow in a chain
    public void loadPreheatList() {
        RequestParams params = new RequestParams();
        // Preheat and sell requests always ask for the first 20 items only.
        params.put("pageNumber", 1);
        params.put("pageSize", 20);
        String url = "https://www.invest-platform.example/app/appProjectListPreheat.htm";
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    // Decodes the body with the platform default charset before parsing it as
                    // JSON.
                    String string = new String(responseBody);
                    if (!TextUtils.isEmpty(string)) {
                        BidBean bidBean = JsonUtil.parseBidBean(string);
                        if (bidBean != null) {
                            List<BidPo> list = bidBean.getList();
                            // An empty or missing list adds nothing, not even its title row.
                            if (list != null && list.size() > 0) {
                                // A BidPo holding only display state "title" and a heading goes
                                // into the rows ahead of the group's items.
                                BidPo titleBidPo = new BidPo();
                                titleBidPo.setDisplayState("title");
                                titleBidPo.setDisplayTitle("预热标的");
                                displayList.add(titleBidPo);
                                displayList.addAll(list);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the sell list is always
                // requested next.
                loadSellList();
            }
        });
    }

    public void loadSellList() {
        RequestParams params = new RequestParams();
        params.put("pageNumber", 1);
        params.put("pageSize", 20);
        String url = "https://www.invest-platform.example/app/appProjectListSell.htm";
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String string = new String(responseBody);
                    if (!TextUtils.isEmpty(string)) {
                        BidBean bidBean = JsonUtil.parseBidBean(string);
                        if (bidBean != null) {
                            List<BidPo> list = bidBean.getList();
                            if (list != null && list.size() > 0) {
                                BidPo titleBidPo = new BidPo();
                                titleBidPo.setDisplayState("title");
                                titleBidPo.setDisplayTitle("可投标的");
                                displayList.add(titleBidPo);
                                displayList.addAll(list);
                            } else {
                                // The blank row is added only when neither preheat nor sell
                                // returned items. The bottom row comes only after a non-empty
                                // sold-out result.
                                if (displayList.size() == 0) {
                                    BidPo blankBidPo = new BidPo();
                                    blankBidPo.setDisplayState("blank");
                                    displayList.add(blankBidPo);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Passes the field, which is 1 after reload.
                loadSellOutList(pageNumber);
            }
        });
    }

    /**
     * The parameter shadows the pageNumber field; the request uses the value passed in.
     */
    public void loadSellOutList(int pageNumber) {
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        String url = "https://www.invest-platform.example/app/appProjectListSellOutMerge.htm";
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String string = new String(responseBody);
                    if (!TextUtils.isEmpty(string)) {
                        BidBean bidBean = JsonUtil.parseBidBean(string);
                        if (bidBean != null) {
                            List<BidPo> list = bidBean.getList();
                            if (list != null && list.size() > 0) {
                                BidPo titleBidPo = new BidPo();
                                titleBidPo.setDisplayState("title");
                                titleBidPo.setDisplayTitle("近期满额标的");
                                displayList.add(titleBidPo);
                                displayList.addAll(list);
                                // A BidPo with display state "bottom" ends the list and is added
                                // only when sold-out items came back.
                                BidPo bottomPo = new BidPo();
                                bottomPo.setDisplayState("bottom");
                                displayList.add(bottomPo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // End of the chain: shows what the three requests gave, even if the sold-out list
                // is empty or failed, stops the pull-to-refresh spinner and redraws the whole list.
                // When all of them gave nothing, the rows of the previous load stay.
                if (!displayList.isEmpty()) {
                    bidList.clear();
                    bidList.addAll(displayList);
                }
                refreshLayout.refreshComplete();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new InvestAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position is an index into bidList, which the adapter shows row for row.
                openBidDetail(position);
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        refreshLayout.setHeader(headerImage);
    }

    private void openBidDetail(int position) {
        Intent intent = new Intent(getContext(), InvestBidDetailActivity.class);
        // The whole BidPo travels to the detail screen under "bidPo", the key the detail fragments
        // read from their arguments.
        intent.putExtra("bidPo", bidList.get(position));
        startActivity(intent);
    }

    private void reload() {
        // Clearing displayList keeps rows of the previous load out of the new list, while bidList
        // keeps showing the old rows until the chain ends.
        pageNumber = 1;
        displayList.clear();
        loadPreheatList();
    }

    private void bindViews(View view) {
        refreshLayout = findView(view, R.id.ptr_invest_bid);
        recyclerView = findView(view, R.id.rv_invest_bid);
        headerImage = findView(view, R.id.iv_ptr_header);
        headerLayout = findView(view, R.id.rl_header);
        titleText = findView(view, R.id.tv_title);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; a receiver left registered would
        // outlive this fragment.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * An inner class, so onReceive can call this fragment's reload directly.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }

    }

}
