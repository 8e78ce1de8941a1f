/*
 * Lists credit mall items in a two-column grid, loading ten per page by POST and showing the
 * user's points above them. onResume restarts at page 1, and the first response also builds the
 * category tabs. Later tab selections restart paging with that category's id, and scrolling near
 * the end requests the next page. The items list is shared by the adapter and the span lookup. The
 * loading, firstLoad, noMoreData, currentPage and totalPages fields coordinate the scroll
 * listener, the tab listener and the response handler.
 */
package com.evromex.jsp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.CreditMallAdapter;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.model.CreditMall;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreditMallActivity extends BaseActivity {
  @BindView(R.id.my_credit)
  TextView mCredit;
  @BindView(R.id.tabLayout)
  TabLayout mTabLayout;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  /**
   * Backs both the adapter and getSpanSize. Rows whose type is set ("loading" or "foot") are
   * footers appended by loadPage.
   */
  private List<CreditMall.DataBean.PageBean.ResultBean> items = new ArrayList<>();
  private CreditMallAdapter adapter;
  /**
   * Reused for every request, so a category id put by the tab listener stays in effect for later
   * pages and reloads.
   */
  private RequestParams requestParams;
  /**
   * True until the first request finishes or a tab is unselected. While it is true, tab selections
   * do not reload, which covers the selection made as setupTabs adds tabs. loadPage builds tabs
   * only while it is true.
   */
  private boolean firstLoad = true;
  private int currentPage = 1;
  /**
   * The next page is requested once the last visible position is within this many rows of the end;
   * with 11 rows, that happens from position 9.
   */
  private int preloadThreshold = 2;
  private int totalPages;
  private int userCredit;
  private boolean loading;
  private boolean noMoreData;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_credit_mall);
    ButterKnife.bind(this);
    setupToolbar();
    requestParams = new RequestParams();
    setupRecyclerView();
    setupTabListener();
  }

  @Override protected void onResume() {
    super.onResume();
    // Every resume reloads page 1 from scratch, for example after returning from the detail
    // screen.
    currentPage = 1;
    items.clear();
    adapter.notifyDataSetChanged();
    // 加载数据
    loadPage(currentPage);
  }

  private void setupTabListener() {
    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        if (!firstLoad) {
          noMoreData = false;
          currentPage = 1;
          loading = false;
          items.clear();
          adapter.notifyDataSetChanged();
          // The tag is the category id stored as an Integer in setupTabs.
          int id = (Integer) tab.getTag();
          requestParams.put("commodityCategoryId", id);
          loadPage(currentPage);
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        // Clearing the flag here lets the selection that follows this unselect reload the list.
        firstLoad = false;
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private void setupToolbar() {
    initBackButton();
    setTitleText("积分商城");
    setupHeader(true, -1);
  }

  private void setupRecyclerView() {
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // Items take one of the two columns; typed footer rows span both.
      @Override public int getSpanSize(int position) {
        String type = items.get(position).getType();
        return TextUtils.isEmpty(type) ? 1 : 2;
      }
    });

    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new CreditMallAdapter(items);
    adapter.setListener(new CreditMallAdapter.OnItemClickListener() {
      @Override public void onItemClick(int id) {
        // 打开详情页面.
        Intent intent = new Intent(CreditMallActivity.this, CreditMallDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("myCredit", userCredit);
        startActivity(intent);
      }
    });
    mRecyclerView.setAdapter(adapter);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = adapter.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // A load needs more pages on the server, the last visible row within preloadThreshold of
        // the end, downward scrolling and no request in flight.
        if (currentPage < totalPages && lastVisibleItem >= totalItemCount - preloadThreshold) {
          if (dy > 0) {
            if (!loading) {
              //end of list
              currentPage++;
              loadPage(currentPage);
              // The request is asynchronous and its onStart comes later, so the flag is set here;
              // onFinish clears it.
              loading = true;
            }
          }
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
  }

  public void adjustTabPadding(final TabLayout tabLayout) {
    // Posted so that it runs after the tabs are laid out. The tab view's private mTextView field
    // is read by reflection to get the text width. If the field is missing or inaccessible, the
    // exception is printed and the loop stops.
    tabLayout.post(new Runnable() {
      @Override public void run() {
        try {
          LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
          int padding = dpToPx(tabLayout.getContext(), 25); // 25进行微调, 方便看padding位移效果

          for (int i = 0; i < mTabStrip.getChildCount(); i++) {

            View tabView = mTabStrip.getChildAt(i);
            //拿到tabView的mTextView属性  tab的字数不固定, 不能给定值
            Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
            mTextViewField.setAccessible(true);
            TextView mTextView = (TextView) mTextViewField.get(tabView);
            tabView.setPadding(0, 0, 0, 0);
            //因为我想要的效果是   字多的时候横向滚动   字少的时候  几个tab平分 所以   就要测量  tab上字的宽度
            int width = 0;
            width = mTextView.getWidth();
            if (width == 0) {
              // measure(0, 0) uses UNSPECIFIED specs, which gives the text's natural width when it
              // has not been laid out yet.
              mTextView.measure(0, 0);
              width = mTextView.getMeasuredWidth();
            }
            //设置tab的padding  不能直接设置padding或者margin  因为这样 字少的时候还是 占满不能平分
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.width = width;
            params.leftMargin = padding;
            params.rightMargin = padding;
            tabView.setLayoutParams(params);
            tabView.invalidate();
          }
        } catch (NoSuchFieldException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * dp转成px
   */
  public  int dpToPx(Context context, float dp) {
    // Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 1.5 is 37.5 + 0.5
    // = 38 px.
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }

  private void loadPage(int page) {
    // The page number and a page size of 10 join whatever category id requestParams already holds.
    requestParams.put("pageNumber", page);
    requestParams.put("pageSize", 10);
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
      @Override public void onStart() {
        super.onStart();
        loading = true;
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Only a 200 response with a non-empty body that parses to data is used; other responses
        // leave the list as it was.
        if (statusCode == 200) {
          String result = new String(responseBody);
          if (!TextUtils.isEmpty(result)) {
            CreditMall creditMall = JsonUtil.fromJson(result, CreditMall.class);
            if (creditMall != null) {
              CreditMall.DataBean data = creditMall.getData();
              if (data != null) {
                // The total page count and the user's points are refreshed from every successful
                // page.
                totalPages = data.getPage().getTotalPageCount();
                userCredit = data.getUseIntegral();
                mCredit.setText(String.format(Locale.getDefault(), "我的积分: %d", userCredit));

                if (firstLoad) {
                  List<CreditMall.DataBean.TitleListBean> titleLists = data.getTitleList();
                  setupTabs(titleLists);
                }

                List<CreditMall.DataBean.PageBean.ResultBean> creditMallList =
                    data.getPage().getResult();
                if (creditMallList != null && creditMallList.size() > 0) {
                  // A trailing "loading" row is dropped before new items are appended, and a
                  // footer is added only once the list holds more than 10 rows. Page 1 of 10 items
                  // gets none, page 2 of 3 ends with "loading" (21 rows), and page 3 of 3 ends
                  // with "foot".
                  if (items.size() > 0 && TextUtils.equals(
                      items.get(items.size() - 1).getType(), "loading")) {
                    items.remove(items.size() - 1);
                  }
                  items.addAll(creditMallList);
                  if (items.size() > 10) {
                    CreditMall.DataBean.PageBean.ResultBean resultBean =
                        new CreditMall.DataBean.PageBean.ResultBean();
                    resultBean.setType(page < totalPages ? "loading" : "foot");
                    items.add(resultBean);
                  }
                  adapter.notifyDataSetChanged();
                } else {
                  // An empty page turns the last row into a "foot" row once. noMoreData stops
                  // later empty pages from repeating this until a tab selection resets the flag.
                  if (!noMoreData && items.size() > 0) {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    CreditMall.DataBean.PageBean.ResultBean resultBean =
                        new CreditMall.DataBean.PageBean.ResultBean();
                    resultBean.setType("foot");
                    items.add(resultBean);
                    adapter.notifyItemInserted(items.size() - 1);
                  }
                  noMoreData = true;
                }
              }
            }
          }
        }
      }

      @Override public void onFinish() {
        super.onFinish();
        // Runs after both success and failure, re-enabling scroll loading and ending first-load
        // mode.
        loading = false;
        firstLoad = false;
      }

      @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
          Throwable error) {
        // A failed next page is asked for again on the next scroll (unless paging restarted).
        if (page > 1 && currentPage == page) {
          // For example, if page 3 fails while currentPage is 3, currentPage drops to 2 and the
          // next qualifying scroll asks for page 3 again.
          currentPage--;
        }
      }
    };

    HttpUtil.postWithParams(
        "https://www.mall.example/app/integral/commodity/queryPage.htm", requestParams, handler);
  }

  private void setupTabs(List<CreditMall.DataBean.TitleListBean> titleLists) {
    for (CreditMall.DataBean.TitleListBean tag : titleLists) {
      TabLayout.Tab tab = mTabLayout.newTab();
      tab.setText(tag.getCategoryName());
      tab.setTag(Integer.valueOf(tag.getId()));
      mTabLayout.addTab(tab);
    }

    // Three or fewer categories share the width; four or more scroll.
    if (titleLists.size() <= 3) {
      mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    } else {
      mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    adjustTabPadding(mTabLayout);
  }
}
