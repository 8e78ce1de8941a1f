/*
 * Shows news items as rows with title, date and image, and reports row clicks to a listener.
 * onCreateViewHolder inflates the row, and NewsViewHolder caches its views. onBindViewHolder fills
 * them from the item at the position and attaches a click handler to the content layout.
 * setOnItemClickListener must be called before any row is clicked, because the handler calls the
 * listener directly.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.model.News;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * news adapter
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<News.ListBean> items;
    /**
     * Set through setOnItemClickListener, not the constructor.
     */
    private NewsItemClickListener listener;

    public NewsAdapter(Context context, List<News.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(NewsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_news, null);

        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            News.ListBean item = items.get(position);
            String title = item.getTitle();
            NewsViewHolder viewHolder = (NewsViewHolder) holder;

            viewHolder.titleView.setText(title);

            String dateFormat = "";
            // addTime is taken as epoch milliseconds. A value of 0 leaves the date text empty; any
            // other value is formatted as year-month-day in the default locale and time zone.
            long date = item.getAddTime();
            if (date == 0) {
                dateFormat = "";
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateFormat = formatter.format(new Date(date));
            }
            viewHolder.dateView.setText(dateFormat);

            String url = item.getNewImgUrl();
            // SimpleDraweeView loads the image from the URL string through Fresco.
            viewHolder.picView.setImageURI(url);

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it follows
                    // later moves of the row. It can be RecyclerView.NO_POSITION while adapter
                    // updates are pending.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class NewsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        TextView titleView;
        TextView dateView;
        SimpleDraweeView picView;

        NewsViewHolder(View itemView) {
            super(itemView);

            contentLayout = findView(itemView, R.id.ll_news_contentview);
            titleView = findView(itemView, R.id.tv_news_title);
            dateView = findView(itemView, R.id.tv_news_date);
            picView = findView(itemView, R.id.pic);
        }
    }

    /**
     * Typed lookup shared by NewsViewHolder; the target type comes from the assigned field, and a
     * mismatch fails with a ClassCastException.
     */
    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Receives the adapter position of a clicked news row.
     */
    public interface NewsItemClickListener {
        void onItemClick(int position);
    }
}
