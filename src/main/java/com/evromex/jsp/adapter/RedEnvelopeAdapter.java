/*
 * Lists gift-money envelopes with a footer link, in one of two modes fixed at construction: usable
 * envelopes or expired ones. getItemViewType treats a non-null list entry as an envelope row and a
 * null entry as the footer, so the caller puts a null in the list where the footer should appear.
 * onBindViewHolder fills envelope rows according to the mode and the envelope's status. The
 * footer's text and click action switch between the two screens. The Context must be an Activity,
 * because the click handlers cast it to finish the screen.
 */
package com.evromex.jsp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.RedEnvelope;
import com.evromex.jsp.ui.activity.UnavailableRedEnvelopeActivity;
import com.evromex.jsp.util.ScreenUtil;

import java.util.List;

public class RedEnvelopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * True for the expired-envelope screen; for every row it selects both the row styling and the
     * footer's text and click target.
     */
    private boolean expired;

    private Context context;
    private List<RedEnvelope.GiftMoneyListBean> items;

    public RedEnvelopeAdapter(Context context, List<RedEnvelope.GiftMoneyListBean> items, boolean expired)
    {
        this.context = context;
        this.items = items;
        this.expired = expired;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_ITEM)
        {
            // Inflated without a parent, so explicit parameters give the row full width and
            // content height.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_red_envelope, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new RedEnvelopeViewHolder(view);
        } else if (viewType == TYPE_FOOTER)
        {
            TextView view = new TextView(context);

            // The footer's top and bottom margin comes from ScreenUtil applied to 60.0. The text
            // is centred with a fixed colour, and its content and click action are set in
            // onBindViewHolder.
            ScreenUtil screenUtil = new ScreenUtil(context);
            int verticalMargin = screenUtil.pxToDp(60.0);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
            view.setLayoutParams(layoutParams);

            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#999999"));
            return new FooterViewHolder(view);
        }

        // Reached only for a view type other than the two above.
        return null;
    }

    @Override
    public int getItemViewType(int position)
    {
        RedEnvelope.GiftMoneyListBean item = items.get(position);

        // A null entry marks the footer. Envelope rows read fields of their entry, so nulls in the
        // list serve only as the footer.
        if (item != null)
        {
            return TYPE_ITEM;
        } else
        {
            return TYPE_FOOTER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof RedEnvelopeViewHolder)
        {

            RedEnvelope.GiftMoneyListBean envelope = items.get(position);

            // Usable mode: the amount and rule lines depend on the status, and tapping the row
            // leads to the investment list.
            if (!expired)
            {

                String amount = envelope.getAmount();
                String status = envelope.getStatus(); // 当前红包状态

                // Drops a zero fraction so whole amounts show without decimals. The dot is escaped
                // because split takes a regex, so "20.00" splits into "20" and "00" and becomes
                // "20", while "20.50" stays unchanged.
                if (amount.contains("."))
                {
                    String[] split = amount.split("\\.");

                    if (TextUtils.equals(split[1], "00"))
                    {
                        amount = split[0];
                    }
                }

                // Name, amount and the rule lines are filled only for the "NORMAL" status; any
                // other status shows them empty, not what the recycled view last held.
                if (TextUtils.equals(status, "NORMAL"))
                {

                    RedEnvelopeViewHolder viewHolder = (RedEnvelopeViewHolder) holder;
                    viewHolder.amountView.setText(amount); // 红包金额
                    viewHolder.nameView.setText(envelope.getGiftName()); // 红包名称

                    String ruleAmount = envelope.getRuleAmount();

                    if (TextUtils.isEmpty(ruleAmount))
                    {
                        // Without a rule amount, the threshold is 50 times the amount, formatted
                        // from a double. For example, amount "20" gives "适用1000.0元及以上投资额". The
                        // amount must parse as a number.
                        viewHolder.limitAmountView.setText(String.format("适用%s元及以上投资额", Double.parseDouble(amount) * 50));
                    } else
                    {
                        viewHolder.limitAmountView.setText(String.format("适用%s元及以上投资额", ruleAmount));
                    }

                    String timeLimit = envelope.getTimeLimit();
                    // An empty or null time limit falls back to "15" days.
                    if (TextUtils.isEmpty(timeLimit))
                    {
                        timeLimit = "15";
                    }
                    viewHolder.limitDayView.setText(String.format("适用%s天及以上标的", timeLimit));
                } else
                {
                    RedEnvelopeViewHolder viewHolder = (RedEnvelopeViewHolder) holder;
                    viewHolder.amountView.setText("");
                    viewHolder.nameView.setText("");
                    viewHolder.limitAmountView.setText("");
                    viewHolder.limitDayView.setText("");
                }
                // Only the part of the end date before the first space is shown, which drops a
                // trailing time part. If there is no space, the validity view is not set in this
                // bind.
                String validityPeroid = envelope.getEndDate();
                if (validityPeroid.contains(" "))
                {
                    String[] split = validityPeroid.split(" ");
                    validityPeroid = split[0];

                    RedEnvelopeViewHolder viewHolder = (RedEnvelopeViewHolder) holder;
                    viewHolder.validityView.setText(validityPeroid);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Sends a broadcast with the action "switch_to_invest_list" and then
                        // finishes the current Activity; the cast requires the Context to be an
                        // Activity.
                        Intent intent = new Intent("switch_to_invest_list");
                        context.sendBroadcast(intent);
                        ((Activity) context).finish();
                    }
                });

            } else
            { // 已过期红包

                // Expired mode: the background and every text view are restyled with one fixed
                // colour. The mode is fixed per adapter, so recycled rows never need this styling
                // undone.
                int color = Color.parseColor("#999999");
                RedEnvelopeViewHolder viewHolder = (RedEnvelopeViewHolder) holder;
                viewHolder.layout.setBackgroundResource(R.drawable.expire_re_bg);
                viewHolder.nameView.setTextColor(color);
                viewHolder.amountView.setTextColor(color);
                viewHolder.limitAmountView.setTextColor(color);
                viewHolder.validityView.setTextColor(color);
                viewHolder.limitDayView.setTextColor(color);
                viewHolder.rmbView.setTextColor(color);
                viewHolder.descView.setTextColor(color);

                viewHolder.nameView.setText(envelope.getGiftName());
                String amount = "";
                // Only the "EXPIRE" status fills the amount and threshold; any other status leaves
                // them empty.
                if (TextUtils.equals(envelope.getStatus(), "EXPIRE"))
                {
                    // In this mode the threshold is always 50 times the amount, with no
                    // rule-amount lookup; for example, "8" gives "适用400.0元及以上投资额".
                    amount = envelope.getAmount();
                    viewHolder.limitAmountView.setText(String.format("适用%s元及以上投资额", Double.parseDouble(amount) * 50));
                } else
                {
                    viewHolder.limitAmountView.setText("");
                }

                // Same zero-fraction trimming as in usable mode; the empty amount left by a
                // non-EXPIRE status has no dot and stays empty.
                if (amount.contains("."))
                {
                    String[] split = amount.split("\\.");

                    if (TextUtils.equals(split[1], "00"))
                    {
                        amount = split[0];

                    }
                }
                viewHolder.amountView.setText(amount);

                // As in usable mode, only the text before the first space is shown, and the view
                // is left unset when there is no space.
                String validityPeroid = envelope.getEndDate();
                if (validityPeroid.contains(" "))
                {
                    String[] split = validityPeroid.split(" ");
                    validityPeroid = split[0];

                    viewHolder.validityView.setText(validityPeroid);
                }
            }
        } else if (holder instanceof FooterViewHolder)
        {
            // In usable mode the footer opens the expired-envelope screen; in expired mode it
            // finishes this Activity.
            if (!expired)
            {
                ((TextView) holder.itemView).setText("查看已过期红包>>");
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        context.startActivity(new Intent(context, UnavailableRedEnvelopeActivity.class));
                    }
                });
            } else
            {
                ((TextView) holder.itemView).setText("查看可使用红包>>");
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ((Activity) context).finish();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class RedEnvelopeViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Root of the envelope row; its background is replaced in expired mode.
         */
        RelativeLayout layout;
        TextView amountView;
        TextView nameView;
        TextView limitAmountView;
        TextView validityView;
        TextView limitDayView;
        /**
         * rmbView and descView are only recoloured, in expired mode; their text is never set here.
         */
        TextView rmbView;
        TextView descView;

        public RedEnvelopeViewHolder(View itemView)
        {
            super(itemView);

            layout = findView(itemView, R.id.ll_re);
            amountView = findView(itemView, R.id.amount);
            nameView = findView(itemView, R.id.name);
            limitAmountView = findView(itemView, R.id.limit_amount);
            validityView = findView(itemView, R.id.validity);
            limitDayView = findView(itemView, R.id.limit_day);
            rmbView = findView(itemView, R.id.rmb);
            descView = findView(itemView, R.id.desc);
        }
    }

    /**
     * Holds the footer TextView built in onCreateViewHolder; its text and click action are set at
     * bind time.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Typed lookup used by RedEnvelopeViewHolder; the result type is inferred from the assigned
     * field.
     */
    public <T extends View> T findView(View view, int id)
    {
        return view.findViewById(id);
    }
}
