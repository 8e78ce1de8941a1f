/*
 * Shows a list of activity entries in a RecyclerView, each with a banner image, a title, a date
 * and a status badge. onCreateViewHolder inflates the row and sizes the banner from the screen
 * width. The holder looks up its child views once, and onBindViewHolder fills them from the bean
 * at the bound position. A listener set through setOnItemClickListener is attached to each row as
 * it is bound, and it reports the row's current adapter position when clicked.
 */
package com.evromex.jsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.model.ActivityCenter;
import com.evromex.jsp.util.ScreenUtil;

import java.util.List;

public class ActivityCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ActivityCenter.ListBean> beans;

    public ActivityCenterAdapter(Context context, List<ActivityCenter.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setOnItemClickListener(ActivityCenterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Read at bind time, so a listener set after rows are bound only reaches rows that are bound
     * later.
     */
    private ActivityCenterClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes from XML are not applied;
        // explicit params are set on the row below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_activity_center, null);
        ImageView imgActivity = findChildView(view, R.id.iv_activity);
        ScreenUtil screenUtil = new ScreenUtil(context);
        int screenWidth = screenUtil.getScreenWidth();
        // Banner height is 44% of the screen width: on a screen 1080 pixels wide it is (int)(0.44
        // * 1080) = 475.
        int height = (int) (0.44 * screenWidth);
        imgActivity.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, height));

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return new ActivityCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityCenterViewHolder) {
            if (beans != null && beans.size() > 0) {
                ActivityCenter.ListBean bean = beans.get(position);
                String title = bean.getTitle();
                String addTime = bean.getAddTime();
                String content = bean.getContent();
                int status = bean.getStatus();

                ((ActivityCenterViewHolder) holder).title.setText(title);
                ((ActivityCenterViewHolder) holder).date.setText(addTime);
                ((ActivityCenterViewHolder) holder).image.setImageURI(content);
                // Only statuses 0 and 1 set a badge; any other value leaves whatever image the
                // recycled holder showed before.
                if (status == 0) {
                    ((ActivityCenterViewHolder) holder).status.setImageResource(R.drawable.activity_expire);
                } else if (status == 1) {
                    ((ActivityCenterViewHolder) holder).status.setImageResource(R.drawable.activity_on);
                }

                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens rather than captured at
                            // bind time, so it stays correct after items shift without a rebind.
                            listener.onItemClick(holder.getAdapterPosition());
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

    private class ActivityCenterViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView date;
        ImageView status;

        ActivityCenterViewHolder(View itemView) {
            super(itemView);
            image = findChildView(itemView, R.id.iv_activity);
            title = findChildView(itemView, R.id.tv_activity_title);
            date = findChildView(itemView, R.id.tv_activity_date);
            status = findChildView(itemView, R.id.iv_status);
        }
    }

    /**
     * The return type is inferred from the assignment target, so callers need no cast; a view of
     * the wrong type fails with ClassCastException at the assignment.
     */
    public <T extends View> T findChildView(View v, int viewId) {
        return v.findViewById(viewId);
    }

    //item点击回调接口
    public interface ActivityCenterClickListener {
        //点击每个item触发的功能方法
        void onItemClick(int position);
    }
}
