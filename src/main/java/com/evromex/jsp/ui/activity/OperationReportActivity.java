/*
 * Shows yearly operation reports as tabs over a pull-to-refresh list. The years request fills the
 * tab strip. Selecting a tab clears the shared reports list and requests that year's reports, and
 * TabLayout selects the first tab added to an empty strip on its own, so this also happens on
 * first load. Received reports are appended to the same list the adapter displays, and a
 * pull-to-refresh repeats the request for the year held in selectedYear. Both request handlers are
 * delivered on the main thread after onCreate has returned, so the adapter created in
 * setupRecyclerView exists before any callback uses it.
 */
package com.evromex.jsp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.OperationReportAdapter;
import com.evromex.jsp.model.OperationReport;
import com.evromex.jsp.model.OprYear;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OperationReportActivity extends BaseActivity
{
    /**
     * Year currently shown. It is set to the first year from the years response, replaced by the
     * text of each selected tab, and read by the refresh listener.
     */
    private String selectedYear;
    private LinearLayoutManager layoutManager;
    private OperationReportAdapter adapter;
    /**
     * Backing list handed to the adapter, so every clear or addAll here is followed by a matching
     * notify call.
     */
    private List<OperationReport.ListBean> reports = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_operation_report)
    JspPullToRefresh mPtr;
    @BindView(R.id.iv_ptr_header)
    ImageView mHeader;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_report);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        // Runs before loadYears so the selection listener is attached before any tab is added;
        // otherwise the first tab's automatic selection would go unnoticed and no reports would
        // load.
        setupTabs();
        setupHeader(true, -1);
        loadYears();
        setupRecyclerView();
        setupRefresh();
    }

    private void loadYears()
    {
        // A non-200 status, an empty body, a null parse result or an empty year list leaves the
        // tab strip empty, and failures are ignored, so nothing is loaded in those cases.
        HttpUtil.postWithCommonParams("https://api.example/app/getOperateReportYears.htm", new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                if (statusCode == 200)
                {
                    String responseMsg = new String(responseBody);
                    if (!TextUtils.isEmpty(responseMsg))
                    {
                        OprYear oprYear = JsonUtil.fromJson(responseMsg, OprYear.class);
                        if (oprYear != null)
                        {
                            List<String> list = oprYear.getList();
                            if (list != null && list.size() > 0)
                            {
                                // Set ahead of the loop because the first addTab selects that tab,
                                // and the listener then assigns this field the same text.
                                selectedYear = list.get(0);
                                for (String year : list)
                                {
                                    TabLayout.Tab tab = mTabLayout.newTab();
                                    tab.setText(year);
                                    mTabLayout.addTab(tab);
                                }
                                // Widths are adjusted only after every tab has been added, since
                                // padTabs walks all children of the strip.
                                padTabs(mTabLayout);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {

            }
        });
    }

    private void setupRefresh()
    {
        mPtr.setRefresh(new JspPullToRefresh.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Clearing and notifying before the request keeps the adapter in step with the
                // list, so rows from the previous load leave the screen while the new request
                // runs.
                reports.clear();
                adapter.notifyDataSetChanged();
                loadReportsByYear(selectedYear);
            }

            @Override
            public View getContentView()
            {
                return mRecyclerView;
            }
        });
        mPtr.setHeader(mHeader);
    }

    private void loadReportsByYear(String selectedYear)
    {
        RequestParams params = new RequestParams();
        // The year is the tab's text, passed unchanged as the request parameter.
        params.put("year", selectedYear);
        HttpUtil.postWithParams("https://api.example/app/quryListByYear.htm", params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                if (statusCode == 200)
                {
                    String responseMsg = new String(responseBody);
                    if (!TextUtils.isEmpty(responseMsg))
                    {
                        OperationReport report = JsonUtil.fromJson(responseMsg, OperationReport.class);
                        if (report != null)
                        {
                            List<OperationReport.ListBean> list = report.getList();
                            if (list != null && list.size() > 0)
                            {
                                reports.addAll(list);
                                // The insert notice covers only the new rows: with 3 rows already
                                // and 4 received, the list grows to 7 and rows 3 through 6 are
                                // announced.
                                adapter.notifyItemRangeInserted(reports.size() - list.size(), list.size());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {

            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Runs after both success and failure, so the refresh indicator stops either way.
                mPtr.refreshComplete();
            }
        });
    }

    private void setupRecyclerView()
    {
        adapter = new OperationReportAdapter(this, reports);
        mRecyclerView.setAdapter(adapter);
        // Fixed size lets the RecyclerView skip re-measuring itself when rows are inserted.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void setupTabs()
    {
        initBackButton();
        setTitleText("运营报告");
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The tab text was set from a String in loadYears, so the cast matches; the value
                // becomes both the field and the request year.
                selectedYear = (String) tab.getText();
                reports.clear();
                adapter.notifyDataSetChanged();
                loadReportsByYear(selectedYear);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * 通过反射修改每个item的宽度
     */
    public void padTabs(final TabLayout tabLayout)
    {
        // Posted so it runs after the tab strip has been laid out, when label widths can be read.
        tabLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                LinearLayout slidingTabStrip = null;
                try
                {
                    // The TabLayout's first child is the strip that holds one view per tab.
                    slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Set padding
                    int padding = dpToPx(tabLayout.getContext(), 25);
                    // Loop through the children and update them
                    for (int i = 0; i < slidingTabStrip.getChildCount(); ++i)
                    {
                        View tabView = slidingTabStrip.getChildAt(i);

                        // Each tab view's label is read through reflection from its private field.
                        // If the field is absent or inaccessible, the exception is printed and the
                        // loop stops, leaving the remaining tabs with their default layout.
                        Field f = tabView.getClass().getDeclaredField("mTextView");
                        f.setAccessible(true);
                        TextView mTextView = (TextView) f.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        if (width == 0)
                        {
                            // A zero width means the label has not been laid out yet. Measuring
                            // with unspecified specs (0) yields its natural text width instead.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // Set the padding
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its label, with 25dp on both sides
                        // in place of the padding cleared above.
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e)
                {
                    e.printStackTrace();
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将dp转换为与之相等的px
     *
     */
    public int dpToPx(Context context, float dp)
    {
        // Adding 0.5 rounds to the nearest pixel before truncation. For example, 25dp at density
        // 1.5 gives 37.5 + 0.5 = 38px, and at density 3 gives 75.5, truncated to 75px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
