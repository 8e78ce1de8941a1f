/*
 * Lists operation report banners, and tapping one opens its detail link through UrlRouter. Each
 * holder gets its image view through Butter Knife. Each bind sizes that image to the screen width
 * less the side margins, then loads the bean's image URL and sets the row's click handler.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.model.OperationReport;
import com.evromex.jsp.util.ScreenUtil;
import com.evromex.jsp.util.UrlRouter;

import java.util.List;

public class OperationReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OperationReport.ListBean> beans;

    public OperationReportAdapter(Context context, List<OperationReport.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_or_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            OperationReport.ListBean bean = beans.get(position);
            if (bean != null) {
                if (holder instanceof ItemViewHolder) {
                    ScreenUtil screenUtil = new ScreenUtil(context);
                    // Width is the screen width less 30dp, which matches the 15dp left and right
                    // margins set below.
                    int width = screenUtil.getScreenWidth() - screenUtil.dpToPx(30.0);
                    // Height keeps a fixed ratio to width: if getScreenWidth returns 1080 and
                    // dpToPx(30.0) returns 90, the width is 990 and the height is (int)(990 *
                    // 0.463768115942029) = 459.
                    int height = (int) (width * 0.463768115942029);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.setMargins(screenUtil.dpToPx(15.0), 0, screenUtil.dpToPx(15.0), screenUtil.dpToPx(10.0));

                    ItemViewHolder viewHolder = (ItemViewHolder) holder;
                    viewHolder.item.setLayoutParams(params);

                    String imgUrl = bean.getImgUrl();
                    // Made final so the anonymous click listener can capture it; each row captures
                    // its own bean's URL at bind time.
                    final String detailUrl = bean.getDetailUrl();

                    viewHolder.item.setImageURI(imgUrl);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Along with the detail URL, the call passes a fixed report title
                            // string, a fixed image address, two empty strings and true.
                            UrlRouter.openLink(context, detailUrl, "运营报告", "", "https://www.lender.example/styles/new_images_2016_09/logo_app.png", "", true);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        SimpleDraweeView item;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills item through the matching ViewBinding class, so the field is set before
            // onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
