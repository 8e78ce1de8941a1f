/*
 * Shows a list of question-and-answer strings, one row per string, where each string holds the
 * question and the answer joined by a pipe character. Each row inflates the same layout, and its
 * holder gets its two text views through ButterKnife when it is built. Binding then splits the
 * row's string and puts the two parts into those views.
 */
package com.evromex.jsp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;

import java.util.List;

public class BidQnaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> items;

    public BidQnaAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bid_qna, parent, false);
        return new BidQnaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type, and an empty or null list, leave the row unbound.
        if (holder instanceof BidQnaViewHolder && items != null && items.size() > 0) {
            String item = items.get(position);
            // A null string, or one without a pipe, leaves the row's views as they were, which for
            // a recycled holder is the text of an earlier row.
            if (item != null && item.contains("|")){
                // The pattern is escaped because '|' alone is regex alternation. The limit -1 keeps
                // an empty answer, so "Q|" splits to "Q" and "".
                String[] strings = item.split("\\|", -1);
                final BidQnaViewHolder bidQnaViewHolder = (BidQnaViewHolder) holder;
                bidQnaViewHolder.question.setText(strings[0]);
                // Only the first two parts are shown, so "Q|A|B" shows "Q" as the question and "A"
                // as the answer.
                bidQnaViewHolder.answer.setText(strings[1]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BidQnaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question)
        TextView question;
        @BindView(R.id.answer)
        TextView answer;

        public BidQnaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
