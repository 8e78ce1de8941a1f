/*
 * Shows the message center entries, each row with a title, content, date and a red dot, and opens
 * a different screen for each of the first three rows when tapped. What a row means is tied to its
 * position: positions 0, 1 and 2 each get their own icon and their own target activity. The
 * Context used to start those activities is taken from the parent when holders are created, so
 * clicks rely on onCreateViewHolder having run first.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.MsgCenter;
import com.evromex.jsp.ui.activity.MyMessageActivity;
import com.evromex.jsp.ui.activity.NewsAndBulletinActivity;
import com.evromex.jsp.ui.activity.PlatformMsgActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MsgCenter.ListBean> items;
    private Context context;

    public MessageCenterAdapter(List<MsgCenter.ListBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the click handlers below; a holder is always created before it can be bound or
        // clicked, so context is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_center, parent, false);
        return new MessageCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.size() > 0 && holder instanceof MessageCenterViewHolder) {
            MsgCenter.ListBean bean = items.get(position);
            MessageCenterViewHolder viewHolder = (MessageCenterViewHolder) holder;
            viewHolder.title.setText(bean.getTitle());
            viewHolder.msgContent.setText(bean.getContent());
            String time = "";
            try {
                long longTime = bean.getTime();
                time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(longTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.time.setText(time);
            String status = bean.getStatus();
            // The red dot shows only when status is exactly "0"; a null or any other status hides
            // it.
            viewHolder.redDot.setVisibility(TextUtils.equals(status, "0") ? View.VISIBLE : View.GONE);
            // Positions past 2 get no icon here and open no screen when tapped.
            if (position == 0) {
                viewHolder.pic.setImageResource(R.drawable.my_msg);
            } else if (position == 1) {
                viewHolder.pic.setImageResource(R.drawable.plt);
            } else if (position == 2) {
                viewHolder.pic.setImageResource(R.drawable.newss);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at tap time, so the screen that opens follows the
                    // row's current place in the list.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == 0) {
                        context.startActivity(new Intent(context, MyMessageActivity.class));
                    } else if (adapterPosition == 1) {
                        context.startActivity(new Intent(context, PlatformMsgActivity.class));
                    } else if (adapterPosition == 2) {
                        context.startActivity(new Intent(context, NewsAndBulletinActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MessageCenterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView msgContent;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.red_dot)
        ImageView redDot;

        public MessageCenterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
