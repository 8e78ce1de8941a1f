/*
 * Lists platform announcements in pages of 20, appended to one list shared with the adapter. A
 * pull-to-refresh resets to page 1 and clears the list. Scrolling down near the end requests the
 * next page while more pages remain, and the loading flag keeps a second request from starting
 * while one is in flight. Because totalPages starts at 0, scrolling requests nothing until a
 * response has reported the page count. Tapping an item opens the detail screen with its title,
 * formatted date and content.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.PlatformMsgAdapter;
import com.evromex.jsp.model.PlatformMsg;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlatformMsgActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private ImageView headerImage;
	private LinearLayoutManager layoutManager;
	private JspPullToRefresh refreshLayout;
	/**
	 * Every loaded item in display order; this is the list handed to the adapter, and item clicks
	 * index into it.
	 */
	private List<PlatformMsg.ListBean> messages = new ArrayList<>();
	private PlatformMsgAdapter adapter;
	private View emptyView;

	/**
	 * 一页中的数据
	 */
	private List<PlatformMsg.ListBean> pageItems = new ArrayList<>();

	/**
	 * 总页数
	 */
	private int totalPages;
	/**
	 * 预加载的阈值。当列表剩余item数小于这个阈值时，进行预加载
	 */
	private int preloadThreshold = 5;

	/**
	 * 当前页
	 */
	private int currentPage = 1;

	/**
	 * True from the moment a page is requested until its handler's onFinish, guarding the scroll
	 * listener against duplicate requests.
	 */
	private boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform_msg);
		adapter = new PlatformMsgAdapter(this, messages);
		layoutManager = new LinearLayoutManager(this);
		findViews();
		initViews();
		setupHeader(true, -1);
	}

	private void loadPage(int pageNumber) {

		RequestParams params = new RequestParams();
		params.put("pageNumber", pageNumber);
		// Page size is fixed here; the server's totalPage, not this size, decides when scrolling
		// stops loading.
		params.put("pageSize", 20);
		HttpUtil.postWithParams("https://api.example/app/platform.htm", params, new AsyncHttpResponseHandler()
		{

			@Override
			public void onStart() {
				super.onStart();
				loading = true;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				if (statusCode == 200)
				{
                    // Marked as read on any 200 response, before the body is checked.
                    HttpUtil.markMessageRead("PLATFORM");
					String responseMsg = new String(responseBody);
					if (!TextUtils.isEmpty(responseMsg))
					{
						PlatformMsg pmsg = JsonUtil.fromJson(responseMsg, PlatformMsg.class);
						if (pmsg != null)
						{
							// Stored before the code check, so even a non-success reply updates
							// the page limit used by the scroll listener.
							totalPages = pmsg.getTotalPage();
							if (pmsg.getCode() == 1)
							{
								List<PlatformMsg.ListBean> data = pmsg.getList();
								if (data != null && data.size() > 0)
								{
									emptyView.setVisibility(View.GONE);
									// The page is copied through pageItems and then appended. With
									// 20 rows already and 20 received, rows 20 through 39 are
									// announced.
									pageItems.clear();
									pageItems.addAll(data);
									messages.addAll(pageItems);
									adapter.notifyItemRangeInserted(messages.size() - pageItems.size(), pageItems.size());
								}
							} else
							{
								// Shown only for a non-success code; a success with an empty list
								// leaves the view as it was.
								emptyView.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showToast("网络连接异常");
				// A failed next page steps the field back, so scrolling asks for that page again.
				if (pageNumber > 1 && pageNumber == PlatformMsgActivity.this.currentPage) {
					PlatformMsgActivity.this.currentPage--;
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, ending the refresh animation and releasing
				// the loading guard.
				refreshLayout.refreshComplete();
				loading = false;
			}
		});
	}

	private void initViews() {
		initBackButton();
		setTitleText("平台公告");
		setupList();
		setupRefresh();
	}

	private void setupList() {
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastVisibleItemPosition = 0;
				int totalItemCount = adapter.getItemCount();
				lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

				// Example with 40 rows and threshold 5: once the last visible position reaches 35
				// while scrolling down, the next page is requested, provided currentPage is still
				// below totalPages.
				if (currentPage < totalPages && lastVisibleItemPosition >= totalItemCount - preloadThreshold && dy > 0 && !loading) {
					currentPage++;
					loadPage(currentPage);
					// Set at once, since onStart runs later; onFinish clears it.
					loading = true;
				}
			}
		});

		adapter.setOnItemClickListener(new PlatformMsgAdapter.PlatformItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The clicked position indexes straight into messages.
				PlatformMsg.ListBean item = messages.get(position);
				String title = item.getTitle();
				long time = item.getAddTime();
				// addTime is treated as epoch milliseconds and shown as year-month-day in the
				// device locale.
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				Date date = new Date(time);
				String strTime = sf.format(date);
				String content = item.getContent();

				Intent intent = new Intent(PlatformMsgActivity.this,MsgDetailActivity.class);
				intent.putExtra("title",title);
				intent.putExtra("date",strTime);
				intent.putExtra("content",content);
				startActivity(intent);
			}
		});
	}

	private void setupRefresh() {
		refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting to page 1 and emptying the list before loading makes a refresh a full
				// reload rather than an append.
				currentPage = 1;
				messages.clear();
				adapter.notifyDataSetChanged();
				loadPage(currentPage);
			}

			@Override
			public View getContentView() {
				return recyclerView;
			}
		});
		refreshLayout.setHeader(headerImage);
	}

	private void findViews() {
		refreshLayout = findView(R.id.ptr_platform_msg);
		recyclerView = findView(R.id.rv_platform_msg);
		emptyView = findView(R.id.platform_msg_empty);
		headerImage = findView(R.id.iv_ptr_header);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page view timing is reported under the class's simple name, paired with onPageEnd in
		// onPause.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
