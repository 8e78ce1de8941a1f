/*
 * Lists gift-money bonuses a user can pick from, showing each one's name, amount, usage limits and
 * end date next to a radio button, and keeps a single choice across the list. Check states are
 * kept in a position-keyed SparseBooleanArray rather than in the recycled views, and each bind
 * copies the stored state back into the button. During the first binds, the first optimal bonus
 * bound is checked and reported. After that, a tap on a row clears all states, checks that row and
 * rebinds the whole list. Selections reach the caller through the OnSelectListener supplied by
 * setListener.
 */
package com.evromex.jsp.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.MatchGiftMoney;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChooseRedEnvelopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MatchGiftMoney.ListBean> beans;
    private OnSelectListener listener;
    /**
     * Stays true until the first optimal bonus is bound, so only that one bonus is chosen
     * automatically.
     */
    private boolean autoSelect = true;
    /**
     * Maps adapter position to checked state; a position that was never stored reads as unchecked.
     */
    private SparseBooleanArray selectedStates = new SparseBooleanArray();

    public ChooseRedEnvelopeAdapter(List<MatchGiftMoney.ListBean> beans) {
        this.beans = beans;
    }

    /**
     * The listener is called without a null check when an optimal bonus binds, so it has to be set
     * before the list shows its first row.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose_re_item, parent, false);
        return new ChooseRedEnvelopeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChooseRedEnvelopeViewHolder && beans != null && beans.size() > 0) {
            final MatchGiftMoney.ListBean bean = beans.get(position);
            if (bean != null) {
                final MatchGiftMoney.ListBean.AmountBean amount = bean.getAmount();
                if (amount != null) {
                    String string = amount.getStandardString();
                    // Drops a zero fraction only, so "50.00" becomes "50", while "50.50" and a
                    // value without a dot are shown as given.
                    if (string.contains(".")) {
                        String[] parts = string.split("\\.");
                        if (TextUtils.equals(parts[1], "00")) {
                            string = parts[0];
                        }
                    }
                    ((ChooseRedEnvelopeViewHolder) holder).amount.setText(string);
                }
                ChooseRedEnvelopeViewHolder viewHolder = (ChooseRedEnvelopeViewHolder) holder;
                viewHolder.name.setText(bean.getGiftName());

                // 使用限制
                MatchGiftMoney.ListBean.GiftMoneyTradeRuleDOBean giftMoneyTradeRuleDO = bean.getGiftMoneyTradeRuleDO();
                if (giftMoneyTradeRuleDO != null) {
                    // Both limits come from the trade rule; when a bean has no rule, the two views
                    // keep whatever text they showed before.
                    viewHolder.limitAmount.setText(String.format("适用%s元及以上投资额", giftMoneyTradeRuleDO.getRuleAmount()));
                    viewHolder.limitDay.setText(String.format("适用%s天及以上标的", giftMoneyTradeRuleDO.getTimeLimit()));
                }
                // 有效期
                long endDate = bean.getEndDate();
                // The end date is epoch milliseconds and is shown as year-month-day in the
                // device's default time zone and locale.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(endDate));
                viewHolder.validity.setText(date);
                // 是否默认最优红包
                boolean optimalGiftMoney = bean.isOptimalGiftMoney();
                // 默认选择最优红包，只自动选中第一个最优红包
                if (autoSelect) {
                    // While auto-selecting, each bound position records whether its bonus is
                    // optimal, so non-optimal rows bound before the first optimal one are stored
                    // as unchecked.
                    selectedStates.put(position, optimalGiftMoney);
                    if (optimalGiftMoney) {
                        String s = "";
                        if (amount != null){
                            s = amount.getStandardString();
                        }
                        int giftTradeId = bean.getGiftTradeId();
                        // Reports the unformatted amount string, not the trimmed text shown in the
                        // row, or an empty string when the bonus has no amount.
                        listener.onSelected(s, giftTradeId);
                        autoSelect = false;
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 保证列表中只有一个选择项
                        selectedStates.clear();
                        ((ChooseRedEnvelopeViewHolder) holder).select.setChecked(true);
                        // The position is read when the row is tapped, because the position known
                        // at bind time may no longer match after the list changes.
                        selectedStates.put(holder.getAdapterPosition(), ((ChooseRedEnvelopeViewHolder) holder).select.isChecked());
                        // Rebinding every row makes each button follow selectedStates, so the
                        // previously checked row becomes unchecked.
                        notifyDataSetChanged();
                    }
                });
                // Sets the check before attaching this bind's listener, with the old listener of a
                // recycled holder taken off first so that it does not fire with the old bean.
                viewHolder.select.setOnCheckedChangeListener(null);
                viewHolder.select.setChecked(selectedStates.get(position, false));
                viewHolder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            // The amount is read again from the bean captured at bind time, so the
                            // listener receives the bonus this row showed when it was last bound.
                            MatchGiftMoney.ListBean.AmountBean currentAmount = bean.getAmount();
                            String s = "";
                            if (currentAmount != null){
                                s = currentAmount.getStandardString();
                            }
                            int giftTradeId = bean.getGiftTradeId();
                            // Fires on every check by the click handler; a rebind restores a
                            // checked state with no listener attached.
                            listener.onSelected(s, giftTradeId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ChooseRedEnvelopeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.limit_amount)
        TextView limitAmount;
        @BindView(R.id.limit_day)
        TextView limitDay;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.validity)
        TextView validity;
        @BindView(R.id.select)
        RadioButton select;

        public ChooseRedEnvelopeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the chosen bonus's amount string and gift trade id on each selection, whether the
     * selection was made automatically or by a tap.
     */
    public interface OnSelectListener {
        void onSelected(String amount, int giftTradeId);
    }
}
