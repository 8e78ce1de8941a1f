/*
 * Shows the credit-mall product list from a single list of result beans, which also holds marker
 * entries for a loading row and a footer row. getItemViewType reads each bean's type string to
 * pick one of three row kinds, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills only product rows, with the picture, the name and the credits required. A
 * tap on a product row passes the product's id to the listener set through setListener.
 */
package com.evromex.jsp.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.model.CreditMall;

import java.util.List;

public class CreditMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three values are what getItemViewType returns and what onCreateViewHolder tests for,
     * so they must stay distinct from one another.
     */
    public final int itemViewType = 0;
    public final int loadingViewType = 1;
    public final int footViewType = 2;
    private List<CreditMall.DataBean.PageBean.ResultBean> items;
    private OnItemClickListener listener;

    public CreditMallAdapter(List<CreditMall.DataBean.PageBean.ResultBean> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_mall, parent, false);
            return new CreditMallViewHolder(view);
        } else if (viewType == loadingViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == footViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot, parent, false);
            return new FootViewHolder(view);
        }
        // Reached for any view type other than the three above, including the -1 that
        // getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marker beans for the loading and footer rows also pass through here; their values are
        // computed, but they are used only when the holder is a product holder.
        CreditMall.DataBean.PageBean.ResultBean bean = items.get(position);
        if (bean != null) {
            String commoHomePage = bean.getCommoHomePage();
            String commoName = bean.getCommoName();
            // The label is drawn in #666666 and the credit number in #FF6C4F, so a need of 500
            // shows as the grey label followed by a colored 500.
            Spanned credit = Html.fromHtml("<font color=\"#666666\">所需积分: </font>" +
                    "<font color=\"#FF6C4F\">" + bean.getCommoNeedIntegral() + "</font>");
            // The id is captured at bind time, so a click reports the product this holder showed
            // when it was last bound.
            final int id = bean.getId();
            if (holder instanceof CreditMallViewHolder) {
                CreditMallViewHolder viewHolder = (CreditMallViewHolder) holder;
                // A product without a home page image shows none.
                viewHolder.pic.setImageURI(commoHomePage);
                viewHolder.name.setText(commoName);
                viewHolder.credit.setText(credit);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks made before setListener is called do nothing.
                        if (listener != null) {
                            listener.onItemClick(id);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CreditMall.DataBean.PageBean.ResultBean bean = items.get(position);
        if (bean != null) {
            String type = bean.getType();
            // Product beans carry no type, so a null or empty type means a product row.
            if (TextUtils.isEmpty(type)) {
                return itemViewType;
            } else if (TextUtils.equals(type, "loading")) {
                return loadingViewType;
            } else if (TextUtils.equals(type, "foot")) {
                return footViewType;
            }
        }
        // A null bean, or any type string other than "loading" or "foot", gives -1.
        return -1;
    }

    class CreditMallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.credit)
        TextView credit;

        public CreditMallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
