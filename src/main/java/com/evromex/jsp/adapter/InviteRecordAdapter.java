/*
 * Binds invitation records to RecyclerView rows. onCreateViewHolder inflates one row layout, and
 * InviteRecordViewHolder looks up its four text views once. onBindViewHolder then copies the child
 * name, time, gift description and a gift status label from the list entry at that position. The
 * list is held by reference, so getItemCount and binding always read its current contents.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.InviteRecord;

import java.util.List;

/**
 * my invitation record page's adapter
 */
public class InviteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Stored as given, not copied; the caller changes it and then notifies the adapter.
     */
    private List<InviteRecord.ListBean.PageListBean> items;

    public InviteRecordAdapter(Context context, List<InviteRecord.ListBean.PageListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout's root parameters are dropped; the next lines
        // give the row full width and content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invite_record, null);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        return new InviteRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InviteRecordViewHolder) {
            InviteRecord.ListBean.PageListBean item = items.get(position);
            InviteRecordViewHolder viewHolder = (InviteRecordViewHolder) holder;

            viewHolder.usernameView.setText(item.getChildName());
            viewHolder.timeView.setText(item.getRawAddTime_1());
            String desc = item.getGiftDescription();
            // A missing description is shown as empty text.
            if (desc == null) {
                desc = "";
            }
            viewHolder.descView.setText(desc);

            // The status codes INITIAL, SUCCESS and FAILURE are replaced by fixed display labels;
            // any other value, including null, goes to setText unchanged.
            String status = item.getGiftStatus();
            if (TextUtils.equals(status, "INITIAL")) {
                status = "未领取";
            } else if (TextUtils.equals(status, "SUCCESS")) {
                status = "领取成功";
            } else if (TextUtils.equals(status, "FAILURE")) {
                status = "领取失败";
            }
            viewHolder.statusView.setText(status);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class InviteRecordViewHolder extends RecyclerView.ViewHolder {

        TextView usernameView;
        TextView timeView;
        TextView descView;
        TextView statusView;

        InviteRecordViewHolder(View itemView) {
            super(itemView);

            usernameView = findView(itemView, R.id.tv_invite_record_username);
            timeView = findView(itemView, R.id.tv_invite_record_time);
            descView = findView(itemView, R.id.tv_invite_record_desc);
            statusView = findView(itemView, R.id.tv_invite_record_status);
        }
    }

    /**
     * Finds a child view with its type inferred from the assignment target; if the layout's view
     * has another type, the assignment fails with a ClassCastException.
     */
    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }
}
