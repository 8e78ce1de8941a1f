/*
 * Shows a list of loan offers in a RecyclerView, one row per BidPo, with a different card layout
 * for each entry's display state. getItemViewType maps the state string to a type constant,
 * onCreateViewHolder inflates that type's layout into a holder whose fields ButterKnife fills, and
 * onBindViewHolder copies the bid's strings into the holder's views. Null entries become loading
 * rows, and title, blank and bottom entries are rows too, so the caller's list holds every row in
 * display order. The four card kinds draw on the shared helpers bindRates, bindProgress and
 * bindProductIcon. Only card rows report taps to the registered ItemClickListener.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.model.BidPo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the caller's list itself, not a copy, so changes made by the caller show up once
 * RecyclerView is notified of them.
 */
public class InvestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BidPo> bidList;
    /**
     * Row type ids. They must stay distinct, because RecyclerView keeps recycled holders in a
     * separate pool for each type and hands them back only to rows of that type.
     */
    private final int newbieType = 0;
    private final int saleType = 1;
    private final int preheatType = 2;
    private final int reviewType = 3;
    private final int titleType = 4;
    private final int loadingType = 5;
    private final int blankType = 6;
    /**
     * The type constants must match between getItemViewType and onCreateViewHolder. An unknown
     * state is shown as an on-sale card.
     */
    private final int bottomType = 7;  //底部占位死区的type
    /**
     * Called when a card row is tapped. It must be set before any card can be tapped, because
     * onClick calls it without checking for null.
     */
    private ItemClickListener itemClickListener;

    public InvestAdapter(Context context, List<BidPo> bidList) {
        this.context = context;
        this.bidList = bidList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false: the parent supplies layout params, and
        // RecyclerView attaches the row itself.
        if (viewType == newbieType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bid_newbie, parent, false);
            return new NewbieViewHolder(view);
        }

        if (viewType == saleType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bid_sale, parent, false);
            return new SaleViewHolder(view);
        }

        if (viewType == preheatType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bid_preheat, parent, false);
            return new PreheatViewHolder(view);
        }

        if (viewType == reviewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bid_review, parent, false);
            return new ReviewViewHolder(view);
        }

        if (viewType == titleType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bid_title, parent, false);
            return new TitleViewHolder(view);
        }

        if (viewType == loadingType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_loading, parent, false);
            return new LoadingViewHolder(view);
        }

        if (viewType == blankType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bid_blank, parent, false);
            return new BlankViewHolder(view);
        }

        if (viewType == bottomType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bid_bottom, parent, false);
            return new BottomViewHolder(view);
        }
        // getItemViewType returns only the eight types handled above, so this line is reached only
        // for a view type from elsewhere.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Matches the null that onCreateViewHolder can return for an unhandled type.
        if (viewHolder == null) {
            return;
        }
        // A null entry is a loading row. Returning here leaves its holder empty and gives it no
        // click listener.
        BidPo bid = bidList.get(position);
        if (bid == null)
            return;

        // Title, blank and bottom rows end the method early in effect; only the four card kinds
        // reach the click listener set at the end.
        if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.title.setText(bid.getDisplayTitle());
        } else if (viewHolder instanceof BlankViewHolder) {
        } else if (viewHolder instanceof BottomViewHolder) {
        } else {
            if (viewHolder instanceof NewbieViewHolder) {
                NewbieViewHolder holder = (NewbieViewHolder) viewHolder;
                bindRates(holder.apr, holder.aprRight, holder.plus, holder.secondApr, bid);

                String loanName = bid.getLoanName();
                // trim requires a non-null loan name; the same holds for every card kind below.
                holder.name.setText(loanName.trim());

                String horizon = bid.getTimeLimit();
                holder.horizon.setText(horizon);

                String repayWay = bid.getRepayDivisionWay();
                holder.repayWay.setText(repayWay);

                String investAvlDate = bid.getInvestAvlDate();
                // An empty or null open date becomes the epoch, which is already past, so the card
                // falls into the remaining-amount branch.
                if (TextUtils.isEmpty(investAvlDate)) {
                    investAvlDate = "1970-01-01 00:00:00";
                }

                // The date string must match this exact pattern. It is read in the device's
                // default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    long nowTime = new Date().getTime();
                    long mills = sdf.parse(investAvlDate).getTime();
                    // If the open time has passed, the card shows the remaining amount; otherwise
                    // it shows when investing opens. A string that fails to parse leaves the
                    // balance text as it was.
                    if (nowTime >= mills) {
                        String balance = bid.getAvalableAmount();
                        holder.balance.setText(Html.fromHtml("剩余可投 <font color=#333333>" + balance + "</font> 元"));
                    } else {
                        holder.balance.setText(Html.fromHtml("<font color=#333333>" + investAvlDate + "</font>开始可投"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                bindProgress(holder.prgBar, holder.progress, bid);

                // Both branches set the visibility explicitly, because a recycled holder still has
                // the previous row's state.
                String labelUpload = bid.getLabelUpload();  //标签图片
                if (!TextUtils.isEmpty(labelUpload)) {
                    holder.sdv.setVisibility(View.VISIBLE);
                    holder.sdv.setImageURI(labelUpload);
                } else {
                    holder.sdv.setVisibility(View.GONE);
                }

                // Newbie cards always use the newbie icon and skip bindProductIcon.
                holder.ico.setImageResource(R.drawable.ico_newbie);

                String totalAmount = bid.getLoanAmount(); //项目总额
                // Html.fromHtml renders the font tag, so the amount and its unit appear in #333333
                // after a plain label.
                holder.totalAmount.setText(Html.fromHtml("项目总额<font color=\"#333333\">" + totalAmount + "元</font>"));
            }

            if (viewHolder instanceof SaleViewHolder) {
                SaleViewHolder holder = (SaleViewHolder) viewHolder;

                String loanName = bid.getLoanName();
                holder.name.setText(loanName.trim());

                bindRates(holder.apr, holder.aprRight, holder.plus, holder.secondApr, bid);

                String horizon = bid.getTimeLimit();
                holder.horizon.setText(horizon);

                String repayWay = bid.getRepayDivisionWay();
                holder.repayWay.setText(repayWay);

                String balance = bid.getAvalableAmount();
                holder.balance.setText(Html.fromHtml("剩余可投 <font color=#333333>" + balance + "</font> 元"));

                String sex = bid.getSex();
                // TextUtils.equals accepts null, so a missing value hides the icon. Only the exact
                // string "2" shows it.
                if (TextUtils.equals(sex, "2")) {
                    holder.female.setVisibility(View.VISIBLE);
                } else {
                    holder.female.setVisibility(View.GONE);
                }

                bindProgress(holder.prgBar, holder.progress, bid);

                String labelUpload = bid.getLabelUpload();  //标签图片
                if (!TextUtils.isEmpty(labelUpload)) {
                    holder.sdv.setVisibility(View.VISIBLE);
                    holder.sdv.setImageURI(labelUpload);
                } else {
                    holder.sdv.setVisibility(View.GONE);
                }

                bindProductIcon(holder.ico, bid);

                String totalAmount = bid.getLoanAmount(); //项目总额
                holder.totalAmount.setText(Html.fromHtml("项目总额<font color=\"#333333\">" + totalAmount + "元</font>"));
            }

            if (viewHolder instanceof PreheatViewHolder) {
                PreheatViewHolder holder = (PreheatViewHolder) viewHolder;

                String loanName = bid.getLoanName();
                holder.name.setText(loanName.trim());

                bindRates(holder.apr, holder.aprRight, holder.plus, holder.secondApr, bid);

                String horizon = bid.getTimeLimit();
                holder.horizon.setText(horizon);

                String repayWay = bid.getRepayDivisionWay();
                holder.repayWay.setText(repayWay);

                String investAvlDate = bid.getInvestAvlDate();
                // Preheat cards print the open time as received, without parsing it or comparing
                // it to the current time.
                holder.time.setText(Html.fromHtml("<font color=#333333>" + investAvlDate + "</font>开始可投"));

                bindProgress(holder.prgBar, holder.progress, bid);

                String labelUpload = bid.getLabelUpload();  //标签图片
                if (!TextUtils.isEmpty(labelUpload)) {
                    holder.sdv.setVisibility(View.VISIBLE);
                    holder.sdv.setImageURI(labelUpload);
                } else {
                    holder.sdv.setVisibility(View.GONE);
                }

                bindProductIcon(holder.ico, bid);

                String totalAmount = bid.getLoanAmount(); //项目总额
                holder.totalAmount.setText(Html.fromHtml("项目总额<font color=\"#333333\">" + totalAmount + "元</font>"));
            }

            if (viewHolder instanceof ReviewViewHolder) {
                ReviewViewHolder holder = (ReviewViewHolder) viewHolder;

                String loanName = bid.getLoanName();
                holder.name.setText(loanName.trim());

                bindRates(holder.apr, holder.aprRight, holder.plus, holder.secondApr, bid);

                String horizon = bid.getTimeLimit();
                holder.horizon.setText(horizon);

                String repayWay = bid.getRepayDivisionWay();
                holder.repayWay.setText(repayWay);

                String sex = bid.getSex();
                if (TextUtils.equals(sex, "2")) {
                    holder.female.setVisibility(View.VISIBLE);
                } else {
                    holder.female.setVisibility(View.GONE);
                }

                String labelUpload = bid.getLabelUpload();  //标签图片
                if (!TextUtils.isEmpty(labelUpload)) {
                    holder.sdv.setVisibility(View.VISIBLE);
                    holder.sdv.setImageURI(labelUpload);
                    // Review cards show their label and icon desaturated. Holders are reused only
                    // within the same view type, so the filter never carries over to other card
                    // kinds.
                    setGrayscale(holder.sdv);
                } else {
                    holder.sdv.setVisibility(View.GONE);
                }

                bindProductIcon(holder.ico, bid);
                setGrayscale(holder.ico);

                String totalAmount = bid.getLoanAmount(); //项目总额
                holder.totalAmount.setText(Html.fromHtml("项目总额<font color=\"#333333\">" + totalAmount + "元</font>"));
            }

            // A new listener replaces the old one on every bind. The position is read when the tap
            // happens, so it stays current after rows above are inserted or removed. It is
            // NO_POSITION (-1) while the row's removal is pending.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Chooses one of four icons by exact product-model string. A null or unrecognized model hides
     * the icon view.
     */
    private void bindProductIcon(ImageView ico, BidPo bid) {
        String productModel = bid.getProductModel();
        if (TextUtils.equals(productModel, "GUARD")) {
            ico.setImageResource(R.drawable.ico_car);
        } else if (TextUtils.equals(productModel, "LEASE")) {
            ico.setImageResource(R.drawable.ico_house);
        } else if (TextUtils.equals(productModel, "ASSET")) {
            ico.setImageResource(R.drawable.ico_asset);
        } else if (TextUtils.equals(productModel, "ENTERPRISE")) {
            ico.setImageResource(R.drawable.ico_enterprise);
        } else {
            ico.setVisibility(View.GONE);
        }
    }

    /**
     * A saturation of 0 makes the matrix turn every color into its gray level. The filter then
     * applies to whatever image the view draws.
     */
    private void setGrayscale(ImageView sdv) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
        sdv.setColorFilter(cmcf);
    }

    /**
     * Shows either a single rate or a minimum with a "+" and a maximum, depending on the three
     * rate strings. tvAprRight only receives the typeface.
     */
    private void bindRates(TextView tvApr, TextView tvAprRight, TextView tvPlus,
                           TextView tvSecondApr, BidPo bid) {
        String interestRate = bid.getInterestRate();
        String interestMinRate = bid.getInterestMinRate();
        String interestMaxRate = bid.getInterestMaxRate();

        try {
            // The font is loaded from assets on every bind. If loading fails, the stack trace is
            // printed and the views keep their current typeface.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINPro-Regular.otf");
            tvApr.setTypeface(typeface);
            tvAprRight.setTypeface(typeface);
            tvPlus.setTypeface(typeface);
            tvSecondApr.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In this branch interestRate must be non-null. For example, " 8.5% " shows as "8.5".
        if (interestMinRate == null || interestMaxRate == null) {  //没有区间利率
            tvPlus.setVisibility(View.GONE);
            tvSecondApr.setVisibility(View.GONE);
            tvApr.setText(interestRate.trim().replace("%", ""));
        } else {
            // Rates are compared as exact strings, so "0.00" counts as zero but "0" does not. A zero
            // minimum shows the plain interest rate, whatever the maximum.
            if (TextUtils.equals(interestMinRate, "0.00")) {
                tvPlus.setVisibility(View.GONE);
                tvSecondApr.setVisibility(View.GONE);
                tvApr.setText(interestRate.trim().replace("%", ""));
            } else if (!TextUtils.equals(interestMinRate, "0.00") && TextUtils.equals(interestMaxRate, "0.00")) {
                tvPlus.setVisibility(View.GONE);
                tvSecondApr.setVisibility(View.GONE);
                tvApr.setText(interestMinRate);
            } else if (!TextUtils.equals(interestMinRate, "0.00") && !TextUtils.equals(interestMaxRate, "0.00")) {
                tvPlus.setVisibility(View.VISIBLE);
                tvSecondApr.setVisibility(View.VISIBLE);
                tvApr.setText(interestMinRate);
                tvSecondApr.setText(String.format("%s%%", interestMaxRate));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries and the title, blank and bottom entries.
        return bidList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is treated as a loading row, whose holder is left empty on bind.
        BidPo bid = bidList.get(position);
        if (bid != null) {
            // Matching is exact and case-sensitive. A null state matches none of the strings and
            // falls to the last branch.
            String displayState = bidList.get(position).getDisplayState();
            if (TextUtils.equals(displayState, "novice")) {
                //新手标
                return newbieType;
            } else if (TextUtils.equals(displayState, "selling")) {
                //在售项目
                return saleType;
            } else if (TextUtils.equals(displayState, "preheat")) {
                //预热项目
                return preheatType;
            } else if (TextUtils.equals(displayState, "review")) {
                //复核中标
                return reviewType;
            } else if (TextUtils.equals(displayState, "title")) {
                //分组标题
                return titleType;
            } else if (TextUtils.equals(displayState, "blank")) {
                //空白占位死区
                return blankType;
            } else if (TextUtils.equals(displayState, "bottom")) {
                return bottomType;
            } else {
                return saleType;
            }
        } else {
            return loadingType;
        }
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     * ButterKnife.bind in the constructor fills all of them from itemView.
     */
    class NewbieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv)
        SimpleDraweeView sdv;
        @BindView(R.id.tv_bid_newbie_apr)
        TextView apr;
        @BindView(R.id.apr_right)
        TextView aprRight;
        @BindView(R.id.plus)
        TextView plus;
        @BindView(R.id.second_apr)
        TextView secondApr;
        @BindView(R.id.tv_bid_newbie_name)
        TextView name;
        @BindView(R.id.tv_bid_newbie_invest_horizon)
        TextView horizon;
        @BindView(R.id.tv_bid_newbie_repay_way)
        TextView repayWay;
        @BindView(R.id.tv_bid_newbie_balance)
        TextView balance;
        @BindView(R.id.ico)
        ImageView ico;
        @BindView(R.id.prg_bid_newbie)
        ProgressBar prgBar;
        @BindView(R.id.tv_bid_newbie_progress)
        TextView progress;
        @BindView(R.id.total_amount)
        TextView totalAmount;

        NewbieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It is created for "selling" and for any unrecognized state. Its fields are filled through
     * ButterKnife like the newbie holder's.
     */
    class SaleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv)
        SimpleDraweeView sdv;
        @BindView(R.id.tv_bid_sale_apr)
        TextView apr;
        @BindView(R.id.apr_right)
        TextView aprRight;
        @BindView(R.id.plus)
        TextView plus;
        @BindView(R.id.second_apr)
        TextView secondApr;
        @BindView(R.id.tv_bid_sale_name)
        TextView name;
        @BindView(R.id.tv_bid_sale_invest_horizon)
        TextView horizon;
        @BindView(R.id.tv_bid_sale_repay_way)
        TextView repayWay;
        @BindView(R.id.iv_bid_sale_female)
        ImageView female;
        @BindView(R.id.ico)
        ImageView ico;
        @BindView(R.id.tv_bid_sale_balance)
        TextView balance;
        @BindView(R.id.prg_bid_sale)
        ProgressBar prgBar;
        @BindView(R.id.tv_bid_sale_progress)
        TextView progress;
        @BindView(R.id.total_amount)
        TextView totalAmount;

        SaleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It has a time field for the open date in place of the balance line other cards have.
     */
    class PreheatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv)
        SimpleDraweeView sdv;
        @BindView(R.id.tv_bid_preheat_apr)
        TextView apr;
        @BindView(R.id.apr_right)
        TextView aprRight;
        @BindView(R.id.plus)
        TextView plus;
        @BindView(R.id.second_apr)
        TextView secondApr;
        @BindView(R.id.tv_bid_preheat_name)
        TextView name;
        @BindView(R.id.tv_bid_preheat_invest_horizon)
        TextView horizon;
        @BindView(R.id.tv_bid_preheat_repay_way)
        TextView repayWay;
        @BindView(R.id.tv_bid_preheat_progress)
        TextView progress;
        @BindView(R.id.tv_bid_preheat_time)
        TextView time;
        @BindView(R.id.iv_bid_preheat_female)
        ImageView female;
        @BindView(R.id.ico)
        ImageView ico;
        @BindView(R.id.prg_bid_preheat)
        ProgressBar prgBar;
        @BindView(R.id.total_amount)
        TextView totalAmount;

        PreheatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It has no progress or balance fields, so bindProgress is never called for it.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv)
        SimpleDraweeView sdv;
        @BindView(R.id.tv_bid_review_apr)
        TextView apr;
        @BindView(R.id.apr_right)
        TextView aprRight;
        @BindView(R.id.plus)
        TextView plus;
        @BindView(R.id.second_apr)
        TextView secondApr;
        @BindView(R.id.tv_bid_review_name)
        TextView name;
        @BindView(R.id.tv_bid_review_invest_horizon)
        TextView horizon;
        @BindView(R.id.tv_bid_review_repay_way)
        TextView repayWay;
        @BindView(R.id.iv_bid_review_female)
        ImageView female;
        @BindView(R.id.ico)
        ImageView ico;
        @BindView(R.id.total_amount)
        TextView totalAmount;

        ReviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bid_title)
        TextView title;

        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The loading, blank and bottom holders have no bound fields and skip ButterKnife, because
     * onBindViewHolder writes nothing into them.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Any percent sign is removed before parsing, so a null or non-numeric value throws.
     * Multiplying by 100, casting to int and integer-dividing by 100 keeps the whole part: "45.5"
     * gives 4550, then progress 45, while the text shows "45.5%".
     */
    private void bindProgress(ProgressBar prgBar, TextView proView, BidPo bid) {
        String investProgress = bid.getInvestProgress();
        double d = Double.parseDouble(investProgress.replace("%", ""));
        int n = (int) (d * 100);
        prgBar.setProgress(n / 100);
        proView.setText(String.format("%s%%", investProgress));
    }

    /**
     * Receives the tapped row's view and its adapter position at the moment of the tap.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
