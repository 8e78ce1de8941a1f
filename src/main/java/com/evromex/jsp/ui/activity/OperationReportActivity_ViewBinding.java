/*
 * Connects the activity's four view fields to views in its inflated layout and detaches them
 * again; unbind may be called only once.
 */
package com.evromex.jsp.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.JspPullToRefresh;

public class OperationReportActivity_ViewBinding implements Unbinder
{
    private OperationReportActivity target;

    /**
     * Each lookup is required, so a missing view or one of the wrong type fails here with the
     * quoted field name in the message, before the activity uses any of them.
     */
    public OperationReportActivity_ViewBinding(OperationReportActivity target, View source)
    {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr_operation_report, "field 'mPtr'", JspPullToRefresh.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_ptr_header, "field 'mHeader'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind()
    {
        OperationReportActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPtr = null;
        target.mHeader = null;
        target.mTabLayout = null;
    }
}
