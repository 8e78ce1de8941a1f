/*
 * Lists the user's investment projects, showing the loan name, amounts, rate, date, term,
 * red-packet value and a coloured status tag. onBindViewHolder copies the bean's fields into the
 * holder's views and maps the numeric status code to a label and a background colour. It also
 * attaches a click handler to the content layout, which passes the clicked view and the current
 * adapter position to the listener set through setOnItemClickListener. The listener is read only
 * when a row is clicked, so it must be set before the first click.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.InvestProject;

import java.util.List;

public class InvestProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InvestProject.ListBean> beans;

    public InvestProjectAdapter(Context context, List<InvestProject.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setOnItemClickListener(InvestProjectClickListener listener) {
        this.listener = listener;
    }

    private InvestProjectClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invest_project_item, parent, false);
        return new InvestProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvestProjectViewHolder) {
            if (beans.size() > 0) {

                InvestProject.ListBean bean = beans.get(position);
                ((InvestProjectViewHolder) holder).loanName.setText(bean.getLoanName());
                ((InvestProjectViewHolder) holder).benefitAmount.setText(bean.getBenefitAmount());
                ((InvestProjectViewHolder) holder).benefit.setText(String.format("+%s", bean.getBenifit()));
                ((InvestProjectViewHolder) holder).apr.setText(bean.getInterestRate());
                ((InvestProjectViewHolder) holder).createDate.setText(String.format("投资时间: %s", bean.getCreateDate()));
                ((InvestProjectViewHolder) holder).limit.setText(bean.getTimeLimit());
                ((InvestProjectViewHolder) holder).redEnvelope.setText(bean.getRedpack());

                // Status codes map to labels as follows: 1 is investing, 5 or 7 is repaying, 4 is
                // repaid, 8 is a failed transaction, and 2 or 6 is under review.
                String status = bean.getStatus();
                // Any other code keeps its raw text as the label, and the colour stays 0, which is
                // fully transparent, so the tag shows no background.
                int color = 0;
                if (TextUtils.equals(status, "1")) {
                    status = "投资中";
                    color = Color.parseColor("#FA7B5D");
                } else if (TextUtils.equals(status, "7") || TextUtils.equals(status, "5")) {
                    status = "还款中";
                    color = Color.parseColor("#FAC451");

                } else if (TextUtils.equals(status, "4")) {
                    status = "已还款";
                    color = Color.parseColor("#6A97E8");

                } else if (TextUtils.equals(status, "8")) {
                    status = "交易失败";
                    color = Color.parseColor("#B3B1B1");

                } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "6")) {
                    status = "审核中";
                    color = Color.parseColor("#85CF30");

                }

                ((InvestProjectViewHolder) holder).status.setText(status);
                ((InvestProjectViewHolder) holder).status.setBackgroundColor(color);

                ((InvestProjectViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the index stays correct
                        // after inserts or removals above the row; it is RecyclerView.NO_POSITION
                        // (-1) if the item has been removed but the layout has not yet updated.
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    //item点击回调接口
    public interface InvestProjectClickListener {
        //点击每个item触发的功能方法
        void onItemClick(View v, int position);
    }

    /**
     * Holds the nine views found once at creation; layout is the clickable content area.
     */
    class InvestProjectViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView loanName;
        TextView benefitAmount;
        TextView benefit;
        TextView apr;
        TextView createDate;
        TextView status;
        TextView limit;
        TextView redEnvelope;

        public InvestProjectViewHolder(View itemView) {
            super(itemView);

            layout = findChildView(itemView, R.id.ll_invest_detail_content);
            loanName = findChildView(itemView, R.id.tv_invest_project_loan_name);
            benefitAmount = findChildView(itemView, R.id.tv_invest_project_benefit_amount);
            benefit = findChildView(itemView, R.id.tv_invest_project_benefit);
            apr = findChildView(itemView, R.id.tv_invest_project_apr);
            createDate = findChildView(itemView, R.id.tv_invest_project_create_date);
            status = findChildView(itemView, R.id.tv_invest_project_status);
            limit = findChildView(itemView, R.id.tv_invest_project_limit);
            redEnvelope = findChildView(itemView, R.id.red_envelope);
        }
    }

    /**
     * The return type is inferred from the assignment target, so the holder's lookups need no
     * casts.
     */
    public <T extends View> T findChildView(View v, int viewId) {
        return v.findViewById(viewId);
    }
}
