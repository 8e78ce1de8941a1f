/*
 * Lists platform messages with a title, a date and an unread dot, and forwards row clicks to a
 * PlatformItemClickListener. Rows are inflated against the parent without attaching them, and
 * PlatformMsgViewHolder caches the three views. onBindViewHolder fills them from the message at
 * the position and sets a click handler on the whole row. The listener must be set before a row is
 * clicked.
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
import com.evromex.jsp.model.PlatformMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * platform's adapter
 */
public class PlatformMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PlatformMsg.ListBean> items;
    private PlatformItemClickListener listener;

    public PlatformMsgAdapter(Context context, List<PlatformMsg.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(PlatformItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false keeps the layout's own root parameters and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_platform_msg, parent, false);
        return new PlatformMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlatformMsgViewHolder) {
            PlatformMsg.ListBean item = items.get(position);
            PlatformMsgViewHolder viewHolder = (PlatformMsgViewHolder) holder;

            String title = item.getTitle();
            viewHolder.titleView.setText(title);

            // addTime is read as epoch milliseconds and formatted as year-month-day in the default
            // locale and time zone, with no special case for 0.
            long time = item.getAddTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String date = formatter.format(new Date(time));
            viewHolder.dateView.setText(date);

            String read = item.getMessageread();
            // The red dot is hidden only when messageread equals "1"; null or any other value
            // shows it.
            viewHolder.redDotView.setVisibility(TextUtils.equals(read, "1") ? View.GONE : View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it stays right after rows
                    // move.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PlatformMsgViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView dateView;
        ImageView redDotView;

        public PlatformMsgViewHolder(View itemView) {
            super(itemView);

            titleView = findView(itemView, R.id.tv_platform_title);
            dateView = findView(itemView, R.id.tv_platform_date);
            redDotView = findView(itemView, R.id.redDot);
        }

    }

    /**
     * Typed lookup used by PlatformMsgViewHolder; the result type is inferred from the assigned
     * field.
     */
    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Receives the adapter position of a clicked message row.
     */
    public interface PlatformItemClickListener {
        void onItemClick(int position);
    }
}
