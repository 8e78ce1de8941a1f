/*
 * Lists news items twenty per page in a pull-to-refresh RecyclerView and opens a detail screen for
 * a tapped item. A pull resets to page 1, clears newsList and requests that page. Scrolling down
 * to within five items of the end requests the next page while currentPage is below the server's
 * totalPages. The loading flag is set by the scroll listener and by onStart and cleared in
 * onFinish, so only one request is pending at a time. A tap formats the item's date and passes the
 * title, content and date to NewsDetailActivity as extras.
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
import com.evromex.jsp.adapter.NewsAdapter;
import com.evromex.jsp.model.News;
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

public class NewsAndBulletinActivity extends BaseActivity {
    private JspPullToRefresh refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewsAdapter adapter;
    /**
     * The adapter is built on this list, so any change must be followed by a notify call.
     */
    private List<News.ListBean> newsList = new ArrayList<>();
    /**
     * Holds only the latest page, which is copied into newsList on each reply.
     */
    private List<News.ListBean> pageNews = new ArrayList<>();
    /**
     * It is 0 until the first reply, so scrolling cannot load a page until a refresh has fetched
     * page 1.
     */
    private int totalPages;
    private int visibleThreshold = 5;
    private int currentPage = 1;
    private boolean loading = false;
    private ImageView headerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_and_bulletin);
        layoutManager = new LinearLayoutManager(this);
        adapter = new NewsAdapter(this, newsList);
        bindViews();
        initToolbar();
        setupHeader(true, -1);
    }

    /**
     * Appends the requested page to newsList on success and never clears it, so starting over
     * means clearing first, as onRefresh does.
     */
    private void loadNews(int page) {
        RequestParams params = new RequestParams();
        params.put("pageNumber", page);
        params.put("pageSize", 20);
        String url = "https://www.evromex.com/app/newslist.htm";
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    // Marks news as read on any 200 reply, before the body is checked;
                    // MyMessageActivity waits for code 1 instead.
                    HttpUtil.markMessageRead("NEWS");
                    String data = new String(bytes);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    News news = JsonUtil.fromJson(data, News.class);
                    if (news == null) {
                        return;
                    }
                    // No code field is checked here. Any parsed reply updates totalPages, and one
                    // with an empty list leaves the rows unchanged.
                    totalPages = news.getTotalPage();
                    List<News.ListBean> list = news.getList();
                    if (list != null && list.size() > 0) {
                        pageNews.clear();
                        pageNews.addAll(list);
                        newsList.addAll(pageNews);
                        // Example: 20 rows shown plus 20 new ones gives a start of 40 − 20 = 20
                        // and a count of 20.
                        adapter.notifyItemRangeInserted(newsList.size() - pageNews.size(), pageNews.size());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed next page steps the field back, so scrolling asks for that page again.
                if (page > 1 && page == NewsAndBulletinActivity.this.currentPage) {
                    // Example: a scroll raised currentPage to 4 and page 4 fails, so the field
                    // drops to 3 and the next scroll asks for 4 again. A failure for page 1, or
                    // for an older page, is ignored.
                    NewsAndBulletinActivity.this.currentPage--;
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and failure, so the spinner stops and loading
                // clears in either case.
                refreshLayout.finishRefresh();
                loading = false;
            }
        });
    }

    private void initToolbar() {
        initBackButton();
        setTitleRes(R.string.news_and_bulletin);
        initPullToRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 60 items and the last visible position at 55, the test 55 ≥ 60 − 5
                // holds, so a downward scroll (dy > 0) loads the next page.
                int totalItemCount = adapter.getItemCount();
                int lastVisibleItemPositions = layoutManager.findLastVisibleItemPosition();
                if (currentPage < totalPages && (lastVisibleItemPositions >= totalItemCount - visibleThreshold) && dy > 0 && !loading) {
                    currentPage++;
                    loadNews(currentPage);
                    // Set at once, since onStart runs later; onFinish clears it.
                    loading = true;
                }
            }
        });
        // The position the adapter reports is used directly as an index into newsList.
        adapter.setOnItemClickListener(new NewsAdapter.NewsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                News.ListBean listBean = newsList.get(position);
                String title = listBean.getTitle();
                String content = listBean.getContent();
                // addTime is treated as epoch milliseconds, which Date expects. It is shown as
                // yyyy-MM-dd in the device locale.
                long addTime = listBean.getAddTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String time = sdf.format(new Date(addTime));
                // All three extras are needed, because the detail screen fills its views only when
                // title, content and time are all non-empty.
                Intent intent = new Intent(getBaseContext(), NewsDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                intent.putExtra("time", time);
                startActivity(intent);
            }
        });
    }

    private void initPullToRefresh() {
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and empties newsList. The adapter is notified before the request,
                // so the old rows clear at once.
                currentPage = 1;
                newsList.clear();
                adapter.notifyDataSetChanged();
                loadNews(currentPage);
            }

            @Override
            public View getContentView() {
                return recyclerView;
            }
        });
        refreshLayout.setHeader(headerImage);
    }

    private void bindViews() {
        // These views are looked up by id here, so the fields are null until bindViews runs in
        // onCreate.
        refreshLayout = findView(R.id.ptr_news);
        recyclerView = findView(R.id.rv_news);
        headerImage = findView(R.id.iv_ptr_header);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
