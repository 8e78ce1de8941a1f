/*
 * Lists credit point records, each with its description, the time it was added and its points. The
 * points are shown as a gain or a spend depending on the list type given at construction. The same
 * type applies to every row, so one adapter instance shows either earned or spent records.
 */
package com.evromex.jsp.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.MyCredit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyCreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MyCredit.DataBean.PageBean.ResultBean> items;
    /**
     * A value of 1 marks earned points and 2 marks spent points; any other value leaves the points
     * text and color as the layout set them, or as a recycled row left them.
     */
    private int type;

    public MyCreditAdapter(List<MyCredit.DataBean.PageBean.ResultBean> items, int type) {
        this.items = items;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_credit, parent, false);
        return new CreditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CreditViewHolder) {
            MyCredit.DataBean.PageBean.ResultBean bean = items.get(position);
            if (bean != null) {
                String name = bean.getName();
                // addTime is epoch milliseconds, formatted down to the second in the default time
                // zone.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(bean.getAddTime()));
                int credit = bean.getIntegral();
                CreditViewHolder viewHolder = (CreditViewHolder) holder;
                viewHolder.desc.setText(name);
                viewHolder.time.setText(date);
                if (type == 1) {
                    // 如果是获取积分，显示为增加的正数
                    viewHolder.credit.setTextColor(Color.parseColor("#FF4646"));
                    // The sign comes from the type, not from the value, so an integral of 30 shows
                    // as "+30" here and as "-30" for type 2.
                    viewHolder.credit.setText(String.format(Locale.getDefault(), "+%d", credit));
                } else if (type == 2) {
                    // 如果是消费积分，显示为减少的负数
                    viewHolder.credit.setTextColor(Color.parseColor("#FFAD00"));
                    viewHolder.credit.setText(String.format(Locale.getDefault(), "-%d", credit));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CreditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.credit)
        TextView credit;

        public CreditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
