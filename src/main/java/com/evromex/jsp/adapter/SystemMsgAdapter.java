/*
 * Lists system messages with their content, time and an unread dot. onCreateViewHolder inflates
 * the row against the parent without attaching it, and SystemMsgViewHolder caches its three views.
 * onBindViewHolder copies the message at the position into those views. No click handling is
 * attached to the rows.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.SystemMsg;

import java.util.List;

/**
 * system msg's adapter
 */
public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount and binding read whatever the list holds at the time.
     */
    private List<SystemMsg.ListBean> items;

    public SystemMsgAdapter(Context context, List<SystemMsg.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_msg, parent, false);

        return new SystemMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SystemMsgViewHolder) {
            SystemMsg.ListBean item = items.get(position);
            String content = item.getMessageContent();
            // The time is shown as the raw string delivered with the message, not reformatted.
            String time = item.getRawAddTime();
            String read = item.getMessageread();
            SystemMsgViewHolder viewHolder = (SystemMsgViewHolder) holder;

            // The dot is hidden only when messageread equals "1"; null or any other value shows
            // it, and TextUtils.equals accepts null on either side.
            viewHolder.redDotView.setVisibility(TextUtils.equals(read, "1") ? View.GONE : View.VISIBLE);
            viewHolder.contentView.setText(content);
            viewHolder.dateView.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class SystemMsgViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView dateView;
        ImageView redDotView;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);

            contentView = findView(itemView, R.id.tv_system_msg_content);
            dateView = findView(itemView, R.id.tv_system_msg_date);
            redDotView = findView(itemView, R.id.redDot);
        }

    }

    /**
     * Typed lookup used by SystemMsgViewHolder; the result type comes from the assigned field, and
     * a mismatch fails with a ClassCastException.
     */
    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }
}
