/*
 * Shows repayment records, one row per entry, with trade name, amount, principal, interest,
 * repayment date and repayment method. onCreateViewHolder inflates the row against the parent
 * without attaching it, and ReceiptDetailViewHolder caches its six text views. onBindViewHolder
 * formats the entry at the position into those views. Amounts arrive as strings and are shown as
 * given, with only a prefix added.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.ReceiptDetail;

import java.util.List;

/**
 * receipt detail's adapter
 */
public class ReceiptDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ReceiptDetail.ListBean> items;

    public ReceiptDetailAdapter(Context context, List<ReceiptDetail.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_receipted_item, parent, false);
        return new ReceiptDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReceiptDetailViewHolder) {

            ReceiptDetail.ListBean item = items.get(position);
            ReceiptDetailViewHolder viewHolder = (ReceiptDetailViewHolder) holder;

            String name = item.getTradeName();
            viewHolder.nameView.setText(name);

            String amount = item.getAmount();
            // The amount string is inserted after a currency sign without parsing, so its digits
            // and decimals are kept exactly; for example "1200.50" becomes "¥1200.50".
            String amountFormat = String.format("¥%s", amount);
            viewHolder.amountView.setText(amountFormat);

            String capital = item.getRepayPrincipalAmount();
            // The principal gets a label before the currency sign; for example "1000" becomes "本金
            // ¥1000".
            String capitalFormat = String.format("本金 ¥%s", capital);
            viewHolder.capitalView.setText(capitalFormat);

            String benefit = item.getInterest();
            // Interest uses the same unparsed "¥" prefix as the amount.
            String benefitFormat = String.format("¥%s", benefit);
            viewHolder.benefitView.setText(benefitFormat); // 利息

            // The repayment date string is shown as delivered, with no reformatting.
            String date = item.getActualRepayDate();
            viewHolder.dateView.setText(date);

            String repayDivisionWayCode = item.getRepayDivisionWayCode(); // 回款方式
            String repayDivisionWay = item.getRepayDivisionWay();
            if (TextUtils.equals(repayDivisionWayCode, "sit")) {
                viewHolder.wayView.setText(repayDivisionWay);
            } else {
                viewHolder.wayView.setText(repayDivisionWay);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ReceiptDetailViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView amountView;
        TextView capitalView;
        TextView benefitView;
        TextView dateView;
        TextView wayView;

        public ReceiptDetailViewHolder(View itemView) {
            super(itemView);

            nameView = findView(itemView, R.id.tv_receipted_name);
            amountView = findView(itemView, R.id.tv_receipted_amount);
            capitalView = findView(itemView, R.id.tv_receipted_capital);
            benefitView = findView(itemView, R.id.tv_receipted_benefit);
            dateView = findView(itemView, R.id.tv_receipted_date);
            wayView = findView(itemView, R.id.tv_receipted_way);
        }

    }

    /**
     * Typed lookup used by ReceiptDetailViewHolder; the result type is inferred from the assigned
     * field, and a mismatch fails with a ClassCastException.
     */
    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }
}
