/*
 * Lists supported banks, each with an icon, a name and the single-transaction and daily limits.
 * onBindViewHolder picks the icon from the bank code through BankInfo.getBankDrawable and formats
 * both limits into one line. The holder's views are filled by Butter Knife when the holder is
 * built.
 */
package com.evromex.jsp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.SupportBank;
import com.evromex.jsp.util.BankInfo;

import java.util.List;

public class SupportBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SupportBank.ListBean> beans;

    public SupportBankAdapter(List<SupportBank.ListBean> beans) {
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context, so the adapter keeps no context of its own, and passes
        // attachToRoot false so that RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_support_bank_item, parent, false);
        return new SupportBankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SupportBankViewHolder) {
            if (beans != null && beans.size() > 0) {
                SupportBank.ListBean bean = beans.get(position);
                String bankCode = bean.getBankCode();
                String bankName = bean.getBankName();
                String sigleDeductLimit = bean.getSigleDeductLimit();
                String oddDeductLimit = bean.getOddDeductLimit();

                ((SupportBankViewHolder) holder).bankPic.setImageResource(BankInfo.getBankDrawable(bankCode));
                ((SupportBankViewHolder) holder).bankName.setText(bankName);
                ((SupportBankViewHolder) holder).limit.setText(String.format("单笔限额%s元  单日限额%s元", sigleDeductLimit, oddDeductLimit));
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class SupportBankViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bank_pic)
        ImageView bankPic;
        @BindView(R.id.bank_name)
        TextView bankName;
        @BindView(R.id.limit)
        TextView limit;

        public SupportBankViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor, because the three fields stay null until it does and
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
