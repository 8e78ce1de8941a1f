/*
 * Lists investment records, one row each, with the investor's user name, creation date and amount.
 * Rows are inflated without a parent and given full-width, wrap-content LinearLayout params. Each
 * holder looks up its views once, and onBindViewHolder copies the three fields of the bean at the
 * bound position into them.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.InvestDetail;

import java.util.List;

public class InvestDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InvestDetail.ListBean> beans;

    public InvestDetailAdapter(Context context, List<InvestDetail.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent, the XML root's layout attributes are dropped, so params are set right
        // after inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invest_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new InvestDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvestDetailViewHolder) {
            // RecyclerView binds only positions below getItemCount, which is beans.size(), so this
            // index is in range as long as the list does not change between the count and the
            // bind.
            InvestDetail.ListBean bean = beans.get(position);
            ((InvestDetailViewHolder) holder).username.setText(bean.getUserName());
            ((InvestDetailViewHolder) holder).date.setText(bean.getCreateDate());
            ((InvestDetailViewHolder) holder).amount.setText(bean.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * The return type is inferred from the field being assigned, so the holder needs no casts.
     */
    public <T extends View> T findChildView(View v, int viewId) {
        return v.findViewById(viewId);
    }

    class InvestDetailViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView username;
        public TextView date;
        public TextView amount;

        public InvestDetailViewHolder(View itemView) {
            super(itemView);

            layout = findChildView(itemView, R.id.ll_invest_detail);
            username = findChildView(itemView, R.id.tv_invest_detail_username);
            date = findChildView(itemView, R.id.tv_invest_detail_date);
            amount = findChildView(itemView, R.id.tv_invest_detail_amount);
        }
    }
}
