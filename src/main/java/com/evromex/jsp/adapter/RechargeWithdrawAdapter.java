/*
 * Lists recharge or withdrawal records. The type given to the constructor decides, for the whole
 * list, which sign and colour the amounts get. onCreateViewHolder inflates the row, and
 * RechargeWithdrawViewHolder caches four text views. onBindViewHolder fills in the time, order
 * number, signed amount and status description from the record at the position.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.RechargeWithdrawDetail;

import java.util.List;

/**
 * recharge/withdraw's adapter
 */
public class RechargeWithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<RechargeWithdrawDetail.QueryListBean> items;
    /**
     * 0 selects the plus-signed style; any other value selects the minus-signed style. The value
     * is fixed for the adapter's lifetime, so every row uses the same style.
     */
    private int type;

    public RechargeWithdrawAdapter(Context context, List<RechargeWithdrawDetail.QueryListBean> items, int type)
    {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recharge_withdraw_item, parent, false);
        return new RechargeWithdrawViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof RechargeWithdrawViewHolder)
        {

            RechargeWithdrawDetail.QueryListBean item = items.get(position);
            RechargeWithdrawViewHolder viewHolder = (RechargeWithdrawViewHolder) holder;

            String time = item.getTime();
            viewHolder.timeView.setText(time);

            String payNo = item.getPayNo();
            // The order number gets a fixed label; for example payNo "A1" shows as "订单号:A1".
            String payNoFormat = String.format("订单号:%s", payNo);
            viewHolder.payNoView.setText(payNoFormat);

            // Both styles read getAmountIn(); only the sign and the text colour differ. For
            // amountIn "100", type 0 shows "+100元" and any other type shows "-100元".
            if (type == 0)
            {
                viewHolder.amountView.setTextColor(Color.parseColor("#FF4646"));
                viewHolder.amountView.setText(String.format("+%s元", item.getAmountIn()));
            } else
            {
                viewHolder.amountView.setTextColor(Color.parseColor("#FFAD00"));
                viewHolder.amountView.setText(String.format("-%s元", item.getAmountIn()));
            }

            // The status is shown as the description text from the record, not mapped from a code.
            String status = item.getStatusDesc();
            viewHolder.statusView.setText(status);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class RechargeWithdrawViewHolder extends RecyclerView.ViewHolder
    {

        TextView timeView;
        TextView amountView;
        TextView payNoView;
        TextView statusView;

        public RechargeWithdrawViewHolder(View itemView)
        {
            super(itemView);

            timeView = findView(itemView, R.id.tv_recharge_withdraw_time);
            statusView = findView(itemView, R.id.tv_recharge_withdraw_status);
            amountView = findView(itemView, R.id.tv_recharge_withdraw_amount);
            payNoView = findView(itemView, R.id.tv_recharge_withdraw_pay_no);
        }

    }

    /**
     * Typed lookup used by RechargeWithdrawViewHolder; the result type comes from the assigned
     * field.
     */
    public <T extends View> T findView(View view, int id)
    {
        return view.findViewById(id);
    }
}
