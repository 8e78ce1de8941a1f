/*
 * Binds a list of receipt beans to rows of a recycler view, inflating one layout per row. The
 * holder looks up six text views once, through the generic findChildView helper. Binding fills
 * them with the trade name, three money values each prefixed with a fixed symbol, the date cut at
 * its first space, and a way text. The way text also carries the period number unless the way code
 * is "sit".
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.ReceiptDetail;

import java.util.List;

public class ReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<ReceiptDetail.ListBean> beans;

    public ReceiptAdapter(Context context, List<ReceiptDetail.ListBean> beans) {
        this.context=context;
        this.beans=beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_to_receipt_item,parent,false);
        return new ReceiptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns a ReceiptViewHolder, so this check passes for every
        // holder this adapter creates.
        if(holder instanceof ReceiptViewHolder  ){
            ReceiptDetail.ListBean bean=beans.get(position);
            ReceiptViewHolder viewHolder=(ReceiptViewHolder)holder;
            viewHolder.name.setText(bean.getTradeName());
            // The %s format prints a null amount as the text "null".
            viewHolder.amount.setText(String.format("\uffe5%s",bean.getAmount()));
            viewHolder.capital.setText(String.format("\uffe5%s",bean.getRepayPrincipalAmount()));
            viewHolder.benefit.setText(String.format("\uffe5%s",bean.getInterest()));

            String dateOri=bean.getRepayDate();
            String date=dateOri;
            // getRepayDate must not be null. A value "A B" shows "A". A value with no space is
            // shown whole, and a value that starts with a space shows an empty date.
            if(dateOri.contains(" ")){
                String[] temp=dateOri.split(" ");
                date=temp[0];
            }
            viewHolder.date.setText(date);
            // "sit" shows the way only, other ways also show the period number
            String repayDivisionWayCode=bean.getRepayDivisionWayCode();
            String ratePayWay=bean.getRepayDivisionWay();
            if("sit".equals(repayDivisionWayCode)){
                viewHolder.way.setText(ratePayWay);
            }else{
                String repayNo=bean.getRepayPeriodNo();
                // For way "W" and period "3", this shows "W [3" followed by a fixed suffix and
                // "]".
                viewHolder.way.setText(ratePayWay+" ["+repayNo+"\u671f]");
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }



    /**
     * T is inferred from the assignment target, so a view of another type at childId fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T findChildView(View parent, int childId) {
        return parent.findViewById(childId);
    }

    class ReceiptViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView amount;
        TextView capital;
        TextView benefit;
        TextView date;
        TextView way;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            name=findChildView(itemView, R.id.tv_to_receipt_name);
            amount=findChildView(itemView, R.id.tv_to_receipt_amount);
            capital=findChildView(itemView, R.id.tv_to_receipt_capital);
            benefit=findChildView(itemView, R.id.tv_to_receipt_benefit);
            date=findChildView(itemView, R.id.tv_to_receipt_date);
            way=findChildView(itemView, R.id.tv_to_receipt_way);
        }
    }
}
