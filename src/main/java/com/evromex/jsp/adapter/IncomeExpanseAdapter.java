/*
 * Lists income and expense records in a RecyclerView, showing a date, a memo, a status label and a
 * signed amount. onBindViewHolder derives the label, the sign and the colour of the amount from
 * the record's trade type. The holder finds its four text views once, through findChildView.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.IncomeExpanse;

import java.util.List;

public class IncomeExpanseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IncomeExpanse.ListBean> beans;

    public IncomeExpanseAdapter(Context context, List<IncomeExpanse.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_income_expanse_item, parent, false);
        return new IncomeExpanseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IncomeExpanseViewHolder) {
            if (beans.size() > 0) {
                IncomeExpanse.ListBean bean = beans.get(position);
                ((IncomeExpanseViewHolder) holder).date.setText(bean.getTime());
                ((IncomeExpanseViewHolder) holder).memo.setText(bean.getMemo());
                // Every branch below sets both the amount's colour and its text, so a recycled
                // holder never keeps the previous row's styling.
                String type = bean.getTradeType();

                // Only "支出" and "收入" are recognised. Any other type is shown as is, with the amount
                // unsigned in the plain text colour.
                if (TextUtils.equals(type, "支出")) {
                    // An expense ("支出") reads 支出成功 and its amount gets a minus sign: an amount of
                    // 100 shows as -100元.
                    type = "支出成功";
                    ((IncomeExpanseViewHolder) holder).amount.setTextColor(Color.parseColor("#FFAD00"));
                    ((IncomeExpanseViewHolder) holder).amount.setText(String.format("-%s元", bean.getTradeAmount()));
                } else if (TextUtils.equals(type, "收入")) {
                    // Income ("收入") reads 收入成功 and its amount gets a plus sign, in a colour
                    // different from expenses: 100 shows as +100元.
                    type = "收入成功";
                    ((IncomeExpanseViewHolder) holder).amount.setTextColor(Color.parseColor("#FF4646"));
                    ((IncomeExpanseViewHolder) holder).amount.setText(String.format("+%s元", bean.getTradeAmount()));
                } else {
                    ((IncomeExpanseViewHolder) holder).amount.setTextColor(Color.parseColor("#333333"));
                    ((IncomeExpanseViewHolder) holder).amount.setText(String.format("%s元", bean.getTradeAmount()));
                }

                ((IncomeExpanseViewHolder) holder).status.setText(type);
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds the four text views found once at creation, so binding does no lookups.
     */
    class IncomeExpanseViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView status;
        TextView memo;
        TextView amount;

        public IncomeExpanseViewHolder(View itemView) {
            super(itemView);
            date = findChildView(itemView, R.id.tv_income_expanse_date);
            status = findChildView(itemView, R.id.tv_income_expanse_status);
            memo = findChildView(itemView, R.id.tv_income_expanse_memo);
            amount = findChildView(itemView, R.id.tv_income_expanse_amount);
        }
    }

    /**
     * The return type is inferred from the assignment target, so the holder's field assignments
     * need no cast.
     */
    public <T extends View> T findChildView(View view, int viewId) {
        return view.findViewById(viewId);
    }
}
